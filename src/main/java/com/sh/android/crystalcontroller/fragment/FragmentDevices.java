/*
 * Support-library fragment for adding a device. onCreate sends a circle-info search with three
 * empty strings and ignores both callbacks. onCreateView sets the activity title, inflates
 * fragment_devices and wires the add button to onClick. onClick starts MipcaActivityCapture and
 * finishes the host activity.
 */
package com.sh.android.crystalcontroller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.MipcaActivityCapture;
import com.sh.android.crystalcontroller.beans.request.MemberInfo;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class FragmentDevices extends Fragment implements View.OnClickListener {

    private ListView mLvDevices ;
    private Button mBtAddDevices ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fired once per fragment creation, not per view; the response and any error are discarded
        // by the empty callbacks.
        ShCcRequestUtils.searchCircleInfoByMemberId(getActivity().getApplication(), new MemberInfo("", "", ""), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {

            }

            @Override
            public void errDate(int errCode, String message) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(R.string.str_devices_add);
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // against the container.
        View inflate = inflater.inflate(R.layout.fragment_devices, null);
        mLvDevices = (ListView) inflate.findViewById(R.id.fd_lv_devices);

        inflate.findViewById(R.id.fd_bt_add_device).setOnClickListener(this);

        return inflate;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fd_bt_add_device:
                Intent i = new Intent(getActivity(),MipcaActivityCapture.class);
                startActivity(i);
                // Finishing the host after starting the capture screen means Back from that screen
                // does not return here.
                getActivity().finish();
                break;

            default:
                break;
        }
    }
}
