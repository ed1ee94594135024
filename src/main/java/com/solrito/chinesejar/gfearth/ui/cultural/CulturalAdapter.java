/*
 * Shows Cultural items in a RecyclerView, each as one image plus a name, and reports taps to one
 * registered listener. onCreateViewHolder inflates a row and makes the adapter itself that row's
 * click handler. onBindViewHolder fills the row through CulturalViewHolder.bindItem and stores the
 * position in the row's tag. onClick reads that tag back and passes the position on. The list is
 * stored by reference, so its size at each call decides getItemCount.
 */
package com.solrito.chinesejar.gfearth.ui.cultural;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.data.Cultural;
import com.solrito.chinesejar.gfearth.utils.DensityUtil;

import java.util.List;

public class CulturalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final String TAG = "CulturalAdapter";

    private Context context;
    private List<Cultural> culturalList;

    /*添加监听器*/
    private OnItemClickListener onItemClickListener = null;

    CulturalAdapter(Context context, List<Cultural> culturalList){
        this.context = context;
        this.culturalList = culturalList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root layout parameters are not taken from a
        // parent.
        View itemView = View.inflate(parent.getContext(), R.layout.continent_recyclerview, null);
        RecyclerView.ViewHolder holder = new CulturalViewHolder(itemView);
        // One listener instance serves every row, and rows are told apart only by the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CulturalViewHolder){
            CulturalViewHolder culturalViewHolder = (CulturalViewHolder) holder;
            culturalViewHolder.bindItem(culturalList.get(position));
            // Set on every bind because a recycled view gets a new position; onClick casts this
            // tag to Integer.
            culturalViewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return culturalList.size();
    }

    /*Be used to handle the click event*/
    @Override
    public void onClick(View v) {
        // 判断点击监听回调是否为空，不为空则执行点击回调方法
        if (onItemClickListener != null) {
            // The cast relies on onBindViewHolder having already stored an Integer position in
            // this view's tag.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /*The class of ViewHolder extends RecyclerView.ViewHolder*/
    class CulturalViewHolder extends RecyclerView.ViewHolder{
        /**
         * A format with two %d placeholders that bindItem fills; the first album image name is
         * appended after it. The prefix comes from the system property gfearth.image.url when it
         * is set, otherwise from the built-in default.
         */
        private String BASE_URL = System.getProperty("gfearth.image.url", "http://203.0.113.10:8003/")
                + "unsafe/%dx%d/http://192.168.4.188:8007/gaofen/";

        private ImageView imageView;
        private TextView textView;

        CulturalViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.cultural_image);
            textView = itemView.findViewById(R.id.cultural_name);
        }

        /**
         * Items with an empty album show their name and no image. Only the first album image is
         * shown.
         */
        void bindItem(Cultural cultural){
            if(cultural.getAlbum().size() > 0){
                // Both placeholders get the same value from DensityUtil.dip2px(context, 50); if
                // that returns 150, the "%dx%d" part becomes "150x150".
                String posBaseUrl = String.format(BASE_URL, DensityUtil.dip2px(context, 50),DensityUtil.dip2px(context, 50));

                Log.e(TAG, cultural.getAlbum().toString());

                // Glide loads asynchronously into imageView, from the formatted prefix plus the
                // first album entry's image value.
                Glide.with(context)
                        .load(posBaseUrl + cultural.getAlbum().get(0).getImage())
                        .into(imageView);
            } else {
                // A recycled holder drops the previous item's picture.
                Glide.clear(imageView);
            }
            // Set in both branches, so a recycled row always shows the current item's name, even
            // when it has no image.
            textView.setText(cultural.getName());
        }
    }

    /*创建一个回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /*Be used to save the listener of click event*/
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
