/*
 * Lays out a product's videos two per list row. getCount rounds the video count up to whole rows
 * and returns one row when there are none. getView maps row p to videos 2p and 2p+1 and reuses row
 * views through a holder stored in the view tag. It fills each slot with a title, a description
 * and a YouTube thumbnail. The fields must be set, by the two-argument constructor or by hand,
 * before the list asks for rows.
 */
package com.callalin.nxplay.reserveproduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.n;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPIMovieEntity;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

public final class NXPReserveProductMovieAdapter
  extends BaseAdapter
{
  public List mVideos;
  public Context mContext;
  public LayoutInflater mLayoutInflater;
  /**
   * Holds the pair bound by the latest getView call; cleared on every call.
   */
  public NXPAPIMovieEntity videoInfo1;
  public NXPAPIMovieEntity videoInfo2;
  /**
   * Cached video count; getCount and getView's empty-row check use it instead of the list size.
   */
  public int mVideoCount;
  public NXPReserveProductMovieAdapter$VideoViewHodler mVideoViewHolder;

  /**
   * Leaves every field null or 0, so callers must assign them directly.
   */
  public NXPReserveProductMovieAdapter() {
  }

  /** The videos of a product page, shown in the page's context. */
  public NXPReserveProductMovieAdapter(Context context, List videos) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(context);
    mVideos = videos;
    // A null list counts as zero videos.
    mVideoCount = videos != null ? videos.size() : 0;
  }
  
  public int getCount()
  {
    // No videos still yields one row, whose two slots getView hides with GONE.
    if (mVideoCount == 0) {
      return 1;
    }
    int count = mVideoCount / 2;
    
    // Rounds up: 5 videos give 5/2 = 2 plus 1 for the remainder, so 3 rows, the last holding one
    // video.
    return mVideoCount % 2 > 0 ? count + 1 : count;
  }
  
  public Object getItem(int position)
  {
    if (mVideoCount > 0) {
      return (NXPAPIMovieEntity)mVideos.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int videoCount = mVideoCount;
    Context context = mContext;
    List list = mVideos;
    // A fresh row inflates the layout and stores its holder in the tag; a recycled row reads the
    // holder back, so findViewById runs only for new rows.
    if (convertView == null)
    {
      convertView = mLayoutInflater.inflate(R.layout.activity_pcgamecenter_detail_video_layout, parent, false);
      
      mVideoViewHolder = new NXPReserveProductMovieAdapter$VideoViewHodler();
      mVideoViewHolder.videoLayout1 = ((LinearLayout)convertView.findViewById(R.id.video_layout1));
      mVideoViewHolder.videoTitle1 = ((TextView)convertView.findViewById(R.id.videoTitle1));
      mVideoViewHolder.videoDesc1 = ((TextView)convertView.findViewById(R.id.videoDesc1));
      mVideoViewHolder.videoThumnail1 = ((ImageView)convertView.findViewById(R.id.videoThumnail1));
      
      mVideoViewHolder.videoLayout2 = ((LinearLayout)convertView.findViewById(R.id.video_layout2));
      mVideoViewHolder.videoTitle2 = ((TextView)convertView.findViewById(R.id.videoTitle2));
      mVideoViewHolder.videoDesc2 = ((TextView)convertView.findViewById(R.id.videoDesc2));
      mVideoViewHolder.videoThumnail2 = ((ImageView)convertView.findViewById(R.id.videoThumnail2));
      
      convertView.setTag(mVideoViewHolder);
    }
    else
    {
      mVideoViewHolder = ((NXPReserveProductMovieAdapter$VideoViewHodler)convertView.getTag());
    }
    // Cleared first so a recycled row never keeps the previous row's videos.
    videoInfo1 = null;
    videoInfo2 = null;
    // With 5 videos, row 2 reads index 4 for slot 1; index 5 is past the end, so slot 2 stays
    // null.
    if ((list != null) && (list.size() > position * 2)) {
      videoInfo1 = ((NXPAPIMovieEntity)list.get(position * 2));
    }
    if ((list != null) && (list.size() > position * 2 + 1)) {
      videoInfo2 = ((NXPAPIMovieEntity)list.get(position * 2 + 1));
    }
    String id = "";
    String url = "";
    if (videoInfo1 != null)
    {
      mVideoViewHolder.videoLayout1.setVisibility(View.VISIBLE);
      mVideoViewHolder.videoTitle1.setText(videoInfo1.title);
      mVideoViewHolder.videoDesc1.setText(videoInfo1.content);
      // A blank drawable replaces any thumbnail left from a recycled row before the new one loads.
      mVideoViewHolder.videoThumnail1.setImageResource(R.drawable.white);
      if (n.isNotNull(videoInfo1.url))
      {
        id = a0.getYoutubeId(videoInfo1.url);
        
        url = a0.getYoutubeThumbnailURL(id);
        
        NXPImageUtils.displayImageFromUrl(context, url, -1, mVideoViewHolder.videoThumnail1);
      }
      // The tag holds the YouTube id, or an empty string when the video has no URL; the listener
      // is created with slot number 0.
      mVideoViewHolder.videoLayout1.setTag(id);
      
      mVideoViewHolder.videoLayout1.setOnClickListener(new NXPReserveProductMovieAdapter$1(this, 0));
    }
    else if (videoCount == 0)
    {
      mVideoViewHolder.videoLayout1.setVisibility(View.GONE);
    }
    else
    {
      // INVISIBLE rather than GONE, so an empty slot in the last row still takes up its space.
      mVideoViewHolder.videoLayout1.setVisibility(View.INVISIBLE);
    }
    if (videoInfo2 != null)
    {
      // Reset so slot 2 cannot inherit slot 1's id when its own URL is empty.
      id = "";
      mVideoViewHolder.videoLayout2.setVisibility(View.VISIBLE);
      mVideoViewHolder.videoTitle2.setText(videoInfo2.title);
      mVideoViewHolder.videoDesc2.setText(videoInfo2.content);
      mVideoViewHolder.videoThumnail2.setImageResource(R.drawable.white);
      if (n.isNotNull(videoInfo2.url))
      {
        id = a0.getYoutubeId(videoInfo2.url);
        
        url = a0.getYoutubeThumbnailURL(id);
        
        NXPImageUtils.displayImageFromUrl(context, url, -1, mVideoViewHolder.videoThumnail2);
      }
      mVideoViewHolder.videoLayout2.setTag(id);
      
      mVideoViewHolder.videoLayout2.setOnClickListener(new NXPReserveProductMovieAdapter$1(this, 1));
    }
    else if (videoCount == 0)
    {
      mVideoViewHolder.videoLayout2.setVisibility(View.GONE);
    }
    else
    {
      mVideoViewHolder.videoLayout2.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }
}
