/*
 * Supplies images for an android.widget.Gallery from an array of URL strings, one ImageView per
 * item. The image size is two thirds of the screen width at a 3:2 ratio. It is computed once in
 * the constructor and used both for the view's layout params and for Picasso's resize.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.zensatro.my.util.ScreenUtils;
import com.squareup.picasso.Picasso;

public class GalleryAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] mIvs;
    private final int mImageWith;
    private final int mImageHeight;
    private String tag = this.getClass().getSimpleName();

    public GalleryAdapter(Context context, String[] ivs) {
        this.mContext = context;
        this.mIvs = ivs;
        // On a 1080 px screen the width is 1080 * 2 / 3 = 720 and the height is 720 * 2 / 3.0 =
        // 480.
        mImageWith = ScreenUtils.getScreenWidth(mContext) * 2 / 3;
        mImageHeight = (int) (mImageWith * 2 / 3.0);
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the Gallery shows no items.
        return mIvs == null ? 0 : mIvs.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gallery, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_gallery);
            Gallery.LayoutParams params = new Gallery.LayoutParams(mImageWith, mImageHeight);
            vh.iv.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Empty or null entries show the default picture. It is still loaded through Picasso, so
        // any pending request on a recycled view is replaced by this one.
        if (!TextUtils.isEmpty(mIvs[position])) {
            Picasso.with(mContext).load(mIvs[position]).error(R.mipmap.gallery_default).resize(mImageWith, mImageHeight).into(vh.iv);
        } else {
            Picasso.with(mContext).load(R.mipmap.gallery_default).into(vh.iv);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
    }
}
