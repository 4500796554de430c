/*
 * Manages a list of local image paths for an editable photo grid, with an optional trailing "add"
 * cell after the photos. addPhoto appends paths up to sizeLimit, and getView decodes each path
 * through zipImage. zipImage may swap a path in the shared list for a smaller JPEG copy, so later
 * redraws load the copy. Tapping a cell's indicator removes that path and refreshes the grid. The
 * adapter keeps the caller's list object itself, so the caller sees every add, replace and remove.
 */
package com.zensatro.my.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Same list instance passed to the constructor; addPhoto, zipImage and the indicator click all
     * modify it in place.
     */
    private LinkedList<String> mDatas;
    /**
     * Maximum number of paths addPhoto accepts; defaults to 3.
     */
    private int sizeLimit=3;
    /**
     * When true, one extra cell is shown at index mDatas.size() for adding photos.
     */
    private boolean show=true;

    public PhotoAdapter(Context context, LinkedList<String> mPathDatas) {
        this.context = context;
        mInflater=LayoutInflater.from(context);
        mDatas=mPathDatas;
    }


    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns false and leaves the list unchanged when it is already full; with the default limit
     * of 3, a fourth call returns false.
     */
    public boolean addPhoto(String path){
        boolean isCan=false;
        if (mDatas.size()<sizeLimit){
            mDatas.add(path);
            isCan=true;
        }
        return isCan;
    }
    @Override
    public int getCount() {

        // With show on, two photos give a count of 3, and position 2 is the add cell.
        return show?mDatas.size()+1:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a new
        // row is inflated.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_photo,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.indicator= (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (show){
            if (position == mDatas.size()){
                Picasso.with(context).load(R.drawable.community_image_add).into(viewHolder.image);
                // The add cell hides its indicator, so its remove listener cannot be tapped.
                viewHolder.indicator.setVisibility(View.GONE);
            }else {
                viewHolder.indicator.setVisibility(View.VISIBLE);
                Bitmap bitmap=zipImage(position);
                viewHolder.image.setImageBitmap(bitmap);
            }

        }else {
            Bitmap bitmap=zipImage(position);
            viewHolder.image.setImageBitmap(bitmap);
            viewHolder.indicator.setVisibility(View.VISIBLE);
        }

        // The listener is rebound on every bind because a recycled row may now show a different
        // position; it removes that index and redraws the grid.
        viewHolder.indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView indicator;
    }

    /**
     * Decodes the file at position, scaled toward 480x800. When it was downscaled, the bitmap is
     * saved as a quality-60 JPEG in the source's folder, named by the current second (with a
     * numeric suffix when that name is already taken), and that
     * path replaces the original in mDatas so later redraws read the smaller file.
     */
    private Bitmap zipImage(int position){
        String srcPath  = mDatas.get(position);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Bounds-only decode returns no bitmap and only fills outWidth/outHeight for the ratio
        // below.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //宽高中较长的一边的最大值
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        // Uses the outWidth/outHeight just read; a sample size of 1 decodes at full size and skips
        // the save block.
        newOpts.inSampleSize = getFitInSampleSize((int)ww, (int)hh,newOpts);
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
        //这里可以保存压缩过的位图到本地
        if(newOpts.inSampleSize>1){
            // Keeps everything up to and including the last "/", so the copy lands beside the
            // source.
            String baseName=srcPath.substring(0,srcPath.lastIndexOf("/")+1)+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String anotherPath=baseName+".jpg";
            // If base.jpg exists, this tries base_1.jpg, then base_2.jpg, and so on until it finds
            // a free name.
            for (int n=1;new File(anotherPath).exists();n++)
                anotherPath=baseName+"_"+n+".jpg";
            FileOutputStream out = null;
            File myCaptureFile = new File(anotherPath);
            try {
                out = new FileOutputStream(myCaptureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                //存入文件
                out.flush();
                out.close();
                // Replacing at the same index keeps the photo's place in the grid.
                mDatas.remove(position);
                mDatas.add(position,anotherPath);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if (out!=null)
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return bitmap;
    }

    /**
     * 根据需求的宽高以及图片实际的宽高计算SampleSize
     */
    public int getFitInSampleSize(int reqWidth, int reqHeight,
                                  BitmapFactory.Options options) {
        int inSampleSize = 1;
        // Images within 480x800 on both sides keep 1. For 1080x1920, the ratios are round(2.25)=2
        // and round(2.4)=2, so 2. For 500x600, round(1.04)=1 and round(0.75)=1, so 1 despite being
        // wider than 480.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = Math.round((float) options.outWidth / reqWidth);
            int heightRatio = Math.round((float) options.outHeight / reqHeight);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }
}
