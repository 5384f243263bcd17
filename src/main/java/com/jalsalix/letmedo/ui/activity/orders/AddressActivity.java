/*
 * Address form that lets the user pick a place on a separate screen, add detail text, and return
 * the result to the caller. The "data" int extra chooses which hint image is shown. Tapping the
 * address row opens SelectAddressFragment inside SimpleActivity for a result. The GeoPointAddress
 * it returns fills the name and address fields. Tapping the check icon appends the typed detail to
 * that address, returns it with RESULT_OK under "data", and finishes.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ui.fragment.demond.SelectAddressFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.map.GeoPointAddress;

/**
 * 出发地地址页面
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout addressLayout;
    private TextView address;
    private EditText detailAddress;
    private TextView name;
    /**
     * Stays null until a place is picked, and it is the object handed back to the caller.
     */
    private GeoPointAddress geoPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destination_address);
        addTitleBarListener(getString(R.string.address));
        accountView.setVisibility(View.INVISIBLE);
        menuView.setOnClickListener(this);
        menuView.setImageResource(R.drawable.hook);

        ImageView iv = (ImageView) findViewById(R.id.add_image);
        // 0, which is also the value when the extra is missing, shows the starting-address hint.
        // Any other value shows the destination hint.
        int tag = getIntent().getIntExtra("data", 0);
        if (tag == 0) {
            iv.setImageResource(R.drawable.demond_addr_hint);
        } else {
            iv.setImageResource(R.drawable.destination_add_hint);
        }
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        detailAddress = (EditText) findViewById(R.id.detail_address);
        addressLayout = (LinearLayout) findViewById(R.id.demond_adress);
        addressLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK reply is read as a GeoPointAddress
        // under "data".
        if (resultCode == RESULT_OK) {
            geoPoint = (GeoPointAddress) data.getExtras().get("data");
            address.setText(geoPoint.getAddress());
            name.setText(geoPoint.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.demond_adress) {
            Intent intent = new Intent(this, SimpleActivity.class);
            intent.putExtra("name", SelectAddressFragment.class.getName());
            startActivityForResult(intent, 3005);
        } else {
            Intent intent = new Intent();
            if (geoPoint != null) {
                // The detail text is joined with one space. For example, "Main St" and "Room 5"
                // give "Main St Room 5".
                geoPoint.setAddress(geoPoint.getAddress() + " " + detailAddress.getText().toString());
            }
            // If no place was picked, geoPoint is null and the caller gets RESULT_OK with a null
            // "data" extra.
            intent.putExtra("data", geoPoint);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
