/*
 * Feeds a list of string labels as read-only text views of fixed height, styled with the
 * attributes of the first EditText tag in the edit_text_config layout. It adds no input row, so
 * every item is a label. The row at selectPosition is drawn disabled with a cross icon on its
 * right.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

import org.xmlpull.v1.XmlPullParser;

public class EditLabelNoAddAdapter extends BaseListAdapter<String>{
    /**
     * -1 leaves every row unmarked; a new value shows only when rows are next drawn, as the setter
     * does not redraw them.
     */
    private int selectPosition = -1;
    private String positionAdd = "";
    private Context context;
    private AttributeSet editText30AttributeSet;

    public EditLabelNoAddAdapter(){
        context = CoreApplication.getGlobalContext();
        attributeSet();
    }

    // Takes the attributes of the EditText declared in the edit_text_config layout
    private void attributeSet() {
        int resId = context.getResources().getIdentifier("edit_text_config", "layout", context.getPackageName());
        XmlPullParser xml = context.getResources().getXml(resId);
        int eventType = 0;
        do {
            try {
                eventType = xml.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns on the first EditText start tag so the attribute set, which reads the
            // parser's current tag, describes that element.
            if (eventType == XmlPullParser.START_TAG  && xml.getName().equals("EditText")) {
                editText30AttributeSet = Xml.asAttributeSet(xml);
                return;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View view = null;
        TextView showText;
        // A fresh view is made on each call, so convertView is not reused and no state carries
        // over from a recycled row.
        view = new TextView(context, editText30AttributeSet);
        showText = (TextView)view;
        showText.setText(getItem(position));
        if(position == selectPosition){
            showText.setEnabled(false);
            showText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cross, 0);
        }

        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.length30));
        view.setLayoutParams(param);
        return view;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getPositionAdd() {
        return positionAdd;
    }

    public void setPositionAdd(String positionAdd) {
        this.positionAdd = positionAdd;
    }
}
