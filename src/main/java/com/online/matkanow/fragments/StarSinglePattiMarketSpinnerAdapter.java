/*
 * Supplies a FragmentStarSinglePatti's market names to a spinner: each position gets a freshly
 * inflated row_spinner_tv showing the string at that index.
 */
package com.online.matkanow.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.matkanow.onlinematkaplay.R;

class StarSinglePattiMarketSpinnerAdapter
  extends ArrayAdapter
{
  private FragmentStarSinglePatti fragment;
  private String[] objects;
  
  /**
   * The fragment is kept only for its activity, which is used to inflate rows.
   */
  public StarSinglePattiMarketSpinnerAdapter(FragmentStarSinglePatti fragment, Context context, int resource, String[] objects)
  {
    super(context, resource, objects);
    this.fragment = fragment;
    this.objects = objects;
  }
  
  private View getCustomView(int position, View convertView, ViewGroup parent)
  {
    // convertView is not reused, so scrolling a long list inflates a new row each time.
    View rowView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.row_spinner_tv, parent, false);
    ((TextView)rowView.findViewById(R.id.tv_spin)).setText(this.objects[position]);
    return rowView;
  }
  
  /**
   * The drop-down and the closed spinner share one builder, so both look the same.
   */
  public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
  {
    return getCustomView(position, convertView, parent);
  }
  
  @NonNull
  public View getView(int position, View convertView, @NonNull ViewGroup parent)
  {
    return getCustomView(position, convertView, parent);
  }
  
  // the first entry is a placeholder and cannot be picked
  public boolean isEnabled(int position)
  {
    if (position == 0) {
      return false;
    }
    return true;
  }
}
