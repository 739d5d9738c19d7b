/*
 * Lists bonded Bluetooth devices, keeping their addresses in a parallel list so a tap's position
 * picks the right one; connect then tries the printer port and returns its code and the address,
 * whatever the outcome.
 */
package com.misator.magnolia.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

/**
 * Printer picker: lists the bonded Bluetooth devices and opens the HPRT port on the one tapped. The
 * result carries "is_connected" (0 = open) and "BTAddress".
 */
public class Activity_DeviceList extends BaseActivity {

    RelativeLayout rlBack;
    ListView listView;

    /**
     * Holds row i's address at index i, so names and addresses must be added together.
     */
    private List<String> addresses = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_device_list_layout;
    }

    @Override
    protected void initView() {
        // throttleFirst drops further taps within one second of the first, so a double tap calls
        // finish once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or no bonded set, both lists stay empty and the list shows nothing.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                names.add(device.getName() + "\n" + device.getAddress());
                addresses.add(device.getAddress());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> connect(addresses.get(position)));
    }

    @Override
    protected void initData() {

    }

    private void connect(String address) {
        int result;
        try {
            result = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
        } catch (Exception e) {
            // Any exception from the SDK is reported as -1, which the caller sees as not open.
            result = -1;
        }
        Intent intent = new Intent();
        intent.putExtra("is_connected", result);
        intent.putExtra("BTAddress", address);
        // RESULT_OK is sent even when the port failed, so the caller must read is_connected.
        setResult(RESULT_OK, intent);
        finish();
    }
}
