/*
 * Shows car configuration data in a RecyclerView, in a mode chosen by the integer "arg" in the
 * fragment arguments. onCreateView inflates the layout and gives the list its layout manager and
 * divider. onActivityCreated runs after onCreateView in the Fragment lifecycle, so mRecyclerView
 * is already set when it builds the adapter over six lists. Modes 0 and 2 attach the adapter while
 * the lists are empty. Mode 1 requests the configuration for "carId", fills the lists in the
 * response callback and only then attaches the adapter.
 */
package com.brasatro.client.activity.financial19.financia19frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.FinaciaFramengAdapater;
import com.brasatro.client.model.CarCofigInfoModel;
import com.brasatro.client.myview.topbar.DividerItemDecoration;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class FinanciaFrament extends Fragment {
    RecyclerView mRecyclerView;

    FinaciaFramengAdapater mfAdapater;



    ImageView img_one,img_three;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_financla19,container,false);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration=new DividerItemDecoration(getActivity(),1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        img_one= (ImageView) view.findViewById(R.id.img_one);
        img_three= (ImageView) view.findViewById(R.id.img_three);
       return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments nothing below runs, so the list never gets an adapter. A missing "arg"
        // or "carId" key reads as 0 through getInt, and an "arg" of 0 selects mode 0.
        Bundle bundle=getArguments();
        if(bundle!=null) {

            int ar = bundle.getInt("arg");
            int carId=bundle.getInt("carId");

     // The six lists are parallel: index i in each holds one field of the same configuration
     // entry. They are final because the anonymous callback in mode 1 adds to them.
     final    List<String> vehicleType=new ArrayList<String>();
     final    List<Integer> vehicleRevolutions=new ArrayList<Integer>();
           final List<Integer> vehicleValiue=new ArrayList<Integer>();
           final List<String> vehicleDisplacement=new ArrayList<String>();
          final List<Integer> vehicleNumber =new ArrayList<Integer>();
          final  List<String> vehicleLwh=new ArrayList<String>();
            mfAdapater= new FinaciaFramengAdapater(getActivity(),ar,vehicleType,vehicleRevolutions,vehicleValiue,vehicleDisplacement,vehicleNumber,vehicleLwh);
            switch (ar) {
                case 0:
                    mRecyclerView.setAdapter(mfAdapater);
                    mfAdapater.notifyDataSetChanged();


                    break;
                case 1:

                    PersonRequest.CarConfigurationInfo(new OkHttpClientManager.ResultCallback<CarCofigInfoModel>() {
                        // On error nothing is added and no adapter is attached, so in mode 1 the
                        // list stays empty.
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(CarCofigInfoModel response) {
                            CarCofigInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<CarCofigInfoModel.MoCarCofig> list = data.getCarConfig();

                                // Each entry adds exactly one element to every list, which keeps
                                // all six the same length.
                                for (int i = 0; i < list.size(); i++) {
                                    vehicleType.add(list.get(i).getVehicleType());

                                    vehicleRevolutions.add(Integer.valueOf(list.get(i).getVehicleRevolutions()));

                                    vehicleValiue.add(Integer.valueOf(list.get(i).getVehicleValiue()));
                                    vehicleDisplacement.add(list.get(i).getVehicleDisplacement());
                                    vehicleNumber.add(Integer.valueOf(list.get(i).getVehicleNumber()));
                                    vehicleLwh.add(list.get(i).getVehicleLwh());
                                }
                                // The adapter is attached only after the loop, so the first time
                                // it reads the lists they are already filled.
                                mRecyclerView.setAdapter(mfAdapater);
                            }
                        }
                    }, carId + "");
                    // This line runs as soon as CarConfigurationInfo returns and does not wait for
                    // onResponse; in mode 1 the adapter is attached from onResponse itself.
                    mfAdapater.notifyDataSetChanged();
                    break;
                case 2:
                    mRecyclerView.setAdapter(mfAdapater);
                    mfAdapater.notifyDataSetChanged();
                    break;


            }


        }

    }
}
