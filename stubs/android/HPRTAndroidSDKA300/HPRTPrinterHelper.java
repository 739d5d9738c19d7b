// Stand-in for the HPRT A300 label printer SDK: a Bluetooth printer that keeps every printed label in PRINTED.
package HPRTAndroidSDKA300;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A label is laid out between printAreaSize and Print: each Text, PrintQR and Expanded adds one
 * line "[align bold magnification] x,y: content" in the current style; an item at or below the
 * area's height is cut off, as on the paper. Print appends the label, one line per item, to PRINTED.
 */
public class HPRTPrinterHelper {

    public static final String PRINT_NAME_A300 = "HM-A300";
    public static final String TEXT = "TEXT";
    public static final String BARCODE = "BARCODE";
    public static final String LEFT = "LEFT";
    public static final String CENTER = "CENTER";
    public static final String RIGHT = "RIGHT";

    /** Every label printed so far, oldest first. */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static String portAddress;
    private static StringBuilder label;
    private static int areaHeight;
    private static String align = LEFT;
    private static String bold = "0";
    private static String mag = "1x1";

    public HPRTPrinterHelper() {
    }

    public HPRTPrinterHelper(Context context, String printerName) {
    }

    /**
     * Opens "Bluetooth,<address>": 0 when the address is a device bonded with this phone, a
     * negative code otherwise.
     */
    public static synchronized int PortOpen(String portSetting) {
        if (portSetting == null || !portSetting.startsWith("Bluetooth,")) {
            return -1;
        }
        String address = portSetting.substring("Bluetooth,".length());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter == null || !adapter.isEnabled()) {
                return -2;
            }
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equalsIgnoreCase(address)) {
                    portAddress = address;
                    return 0;
                }
            }
        } catch (SecurityException e) {
            return -3;
        }
        return -4;
    }

    public static synchronized boolean PortClose() {
        boolean wasOpen = portAddress != null;
        portAddress = null;
        label = null;
        return wasOpen;
    }

    public static synchronized boolean IsOpened() {
        return portAddress != null;
    }

    public static synchronized int printAreaSize(String offset, String horizontalRes, String verticalRes, String height, String quantity) throws IOException {
        if (portAddress == null) {
            throw new IOException("printer port is not open");
        }
        label = new StringBuilder();
        areaHeight = Integer.parseInt(height);
        align = LEFT;
        bold = "0";
        mag = "1x1";
        return 0;
    }

    public static synchronized int Align(String align) {
        HPRTPrinterHelper.align = align;
        return 0;
    }

    public static synchronized int SetBold(String bold) {
        HPRTPrinterHelper.bold = bold;
        return 0;
    }

    public static synchronized int SetMag(String width, String height) {
        mag = width + "x" + height;
        return 0;
    }

    public static synchronized int Text(String command, String font, String size, String x, String y, String data) throws IOException {
        return add(x, y, data);
    }

    public static synchronized int PrintQR(String command, String x, String y, String model, String unitWidth, String data) throws IOException {
        return add(x, y, "QR " + data);
    }

    public static synchronized int Expanded(String x, String y, Bitmap bitmap, int type) throws IOException {
        return add(x, y, bitmap == null ? "IMAGE none" : "IMAGE " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static synchronized int Print() throws IOException {
        if (label == null) {
            throw new IOException("no label to print");
        }
        PRINTED.add(label.toString());
        label = null;
        return 0;
    }

    private static int add(String x, String y, String content) throws IOException {
        if (label == null) {
            throw new IOException("printAreaSize must come first");
        }
        if (Integer.parseInt(y) >= areaHeight) {
            return 0;
        }
        label.append('[').append(align).append(' ').append(bold).append(' ').append(mag).append("] ")
                .append(x).append(',').append(y).append(": ").append(content).append('\n');
        return 0;
    }
}
