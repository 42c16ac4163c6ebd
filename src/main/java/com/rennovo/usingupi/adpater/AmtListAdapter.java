/*
 * Shows a grid of amounts, each prefixed with the rupee sign, lets the user pick one, and narrows
 * the grid by typed text. getView draws each row from AMT_LIST and outlines the row at
 * selectedPosition in green. A tap moves selectedPosition, passes that amount to valueListener and
 * redraws. filter rebuilds AMT_LIST from the arraylist snapshot taken in the constructor and keeps
 * the outline on the same amount.
 */
package com.rennovo.usingupi.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.rennovo.R;
import com.rennovo.config.AppConfig;
import com.rennovo.listener.ValueListener;
import com.rennovo.model.AmtList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AmtListAdapter extends ArrayAdapter<String> {

    public static final String TAG = AmtListAdapter.class.getSimpleName();

    public final Context CONTEXT;
    /**
     * This is the caller's own list, not a copy, so filter clears and refills the list that the
     * caller passed in.
     */
    public List<AmtList> AMT_LIST;
    public ValueListener valueListener;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Index into AMT_LIST of the chosen amount; -1 means nothing is chosen.
     */
    public int selectedPosition = -1;
    // Unfiltered copy of the amounts, used to restore the list when filtering
    public List<AmtList> arraylist;

    public AmtListAdapter(Context context, List<AmtList> amtListList, ValueListener valueListener) {
        super();
        this.CONTEXT = context;
        this.AMT_LIST = amtListList;
        this.valueListener = valueListener;
        this.arraylist = new ArrayList<AmtList>();
        this.arraylist.addAll(AMT_LIST);

        LAYOUT_INFLATER = (LayoutInflater) CONTEXT
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from AMT_LIST rather than the superclass's items, which stay empty
        // because super() is called with none.
        return AMT_LIST.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Row views are recycled: a new one is inflated only when none is offered, and the holder
        // kept in its tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_amtlist, parent, false);
            holder = new ViewHolder();
            holder.select_view = convertView.findViewById(R.id.select_view);
            holder.text = convertView.findViewById(R.id.android_gridview_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            if (!AMT_LIST.isEmpty()) holder.text.setText(AppConfig.RUPEE_SIGN + AMT_LIST.get(position).getAmt());

            // Both branches set a background, so a recycled row never keeps the outline of the row
            // it showed before.
            if (position == selectedPosition)
                holder.select_view.setBackgroundResource(R.drawable.bg_outline_green);
            else
                holder.select_view.setBackgroundResource(R.drawable.bg_outline_black);

            holder.select_view.setOnClickListener(view -> {
                int previousItem = selectedPosition;
                selectedPosition = position;
                if (previousItem != -1) holder.select_view.setBackgroundResource(R.drawable.bg_outline_green);
                valueListener.onCall(AMT_LIST.get(position).getAmt(), "", "");
                // Redrawing every row lets getView repaint the old choice black and the new one
                // green.
                notifyDataSetChanged();
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ViewHolder {
        public TextView text;
        public LinearLayout select_view;
    }


    public void filter(String charText){
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // The chosen item is remembered before clearing, because its position may change.
            AmtList selected = selectedPosition == -1 ? null : AMT_LIST.get(selectedPosition);
            AMT_LIST.clear();
            if (charText.isEmpty()) {
                AMT_LIST.addAll(arraylist);
            } else {
                // This is a case-insensitive substring match on the amount text. With 100, 500 and
                // 1000 and the text "10", 100 and 1000 stay; if 1000 was chosen at position 2, it
                // becomes position 1.
                for (AmtList amtList : arraylist){
                    if(amtList.getAmt().toLowerCase(Locale.getDefault()).contains(charText)
                    ){
                        AMT_LIST.add(amtList);
                    }
                }
            }
            // The outline follows the chosen amount to its new row, or goes if it was filtered out.
            selectedPosition = AMT_LIST.indexOf(selected);
        notifyDataSetChanged();
        } catch (Exception ex){
            ex.fillInStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

}
