/*
 * Feeds a list of string labels whose last row is an editable text field for a new label, while
 * every other row is a read-only text view. Both kinds of row are built from the attributes of the
 * first EditText tag in the edit_text_config layout, which the constructor parses once. The
 * constructor also appends an item so the list starts with that input row. The input row's text
 * lives in positionAdd, which a text watcher keeps current. A row at selectPosition, other than
 * the input row, is drawn disabled with a cross icon.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

import org.xmlpull.v1.XmlPullParser;

public class EditLabelAdapter extends BaseListAdapter<String>{
    /**
     * -1 marks no row, since list positions start at 0.
     */
    private int selectPosition = -1;
    /**
     * Text of the input row; it is written back on every edit and shown again whenever that row is
     * rebuilt, so typed text survives redraws.
     */
    private String positionAdd = "";
    private Context context;
    private AttributeSet editText30AttributeSet;

    public EditLabelAdapter(){
        context = CoreApplication.getGlobalContext();
        attributeSet();
        addItem(positionAdd);
    }

    // Takes the attributes of the EditText declared in the edit_text_config layout
    private void attributeSet() {
        // The layout is looked up by name at runtime, and its raw XML is read rather than an
        // inflated view.
        int resId = context.getResources().getIdentifier("edit_text_config", "layout", context.getPackageName());
        XmlPullParser xml = context.getResources().getXml(resId);
        int eventType = 0;
        do {
            try {
                eventType = xml.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops at the first EditText start tag and returns at once, leaving the parser on it,
            // because the attribute set reads the tag at the parser's current position. If no such
            // tag is found the field stays null and the views take default attributes.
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
        if(position == getCount() - 1){
            view = new EditText(context, editText30AttributeSet);
            showText = (EditText)view;
            // The input row shows positionAdd, not the stored item at this position.
            showText.setText(positionAdd);
            ((EditText) showText).addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable text) {positionAdd = text.toString();}
            });
        }else{
            view = new TextView(context, editText30AttributeSet);
            showText = (TextView)view;
            showText.setText(getItem(position));
        }

        // Example: with three rows and selectPosition 2, row 2 is the input row, so it stays
        // editable and gets no cross.
        if(position == selectPosition && position!=getCount() - 1){
            showText.setEnabled(false);
            showText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cross, 0);
        }

        // Every row gets full width and the pixel height of the length30 dimension.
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
