/*
 * Runs the exit screen. If the shared MainActivity.List_Data list has entries, it shows them in a
 * grid through the inner adapter; otherwise it shows the plain exit panel. Tapping a grid item
 * opens that entry's link with an ACTION_VIEW intent. The yes button closes the whole task, while
 * the cancel and back buttons send an "ACTION_CLOSE" broadcast and close only this screen. The
 * hardware back key does nothing, and isOnline reports network state without being called from
 * here.
 */
package global.antivirusinternetsecurity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import global.antivirusinternetsecurity.materialdesign.views.ButtonFlat;

import java.util.ArrayList;
import java.util.HashMap;

public class Exit extends Activity {

    ButtonFlat btnyes,btnno;
    ImageView ivExit,back;
    LinearLayout ll_exit;
    GridView gridView;
    lv_Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);


        btnyes=findViewById(R.id.set_exit);
        btnno=findViewById(R.id.set_cancel);
        ivExit=findViewById(R.id.iv_exit);
        back=findViewById(R.id.back);
        ll_exit=findViewById(R.id.ll_exit);
        gridView=findViewById(R.id.gridView1);

        // Show the promoted apps grid when there is data, otherwise the plain exit panel
        try {
            // If List_Data is null, the exception is swallowed and neither branch runs, so the
            // grid and the panel keep their layout visibility.
            if (MainActivity.List_Data.size() >= 1) {
                adapter = new lv_Adapter(this,
                        MainActivity.List_Data);
                gridView.setAdapter(adapter);
                ll_exit.setVisibility(View.GONE);

            }else {
                ll_exit.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
        // The listener is set whatever the list state, and the position indexes
        // MainActivity.List_Data directly, the same list the adapter displays.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                try {

                    // A map without TAG_LINK makes toString throw on null. A URI no app can open
                    // makes startActivity throw. In both cases the catch drops the tap silently.
                    String st = MainActivity.List_Data.get(position).get(MainActivity.TAG_LINK).toString();

                    Uri uri = Uri.parse(st);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);

                }catch (Exception e){}
            }
        });


        btnyes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                try {
                    // finishAffinity closes this activity and the ones beneath it in the task that
                    // share its affinity. The lint suppression covers its minimum API level.
                    finishAffinity();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }});

        btnno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The broadcast goes out before finish so listeners for that action hear it,
                    // but only this activity is finished here.
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }});

        // Does the same as the cancel button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Returns true only when there is an active network that is connected or connecting. It
     * returns false when there is no network or when any exception occurs, such as a missing
     * permission.
     */
    public boolean isOnline()
    {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if(netInfo != null && netInfo.isConnectedOrConnecting())
            {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Binds each map in the list to one grid cell. getItem returns null and getItemId returns 0,
     * so callers must read the list itself, as the click listener does.
     */
    public class lv_Adapter  extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<HashMap<String, String>> data;

        /**
         * Reused for every row and overwritten on each getView call, so it only holds the map of
         * the row bound most recently.
         */
        HashMap<String, String> resultp = new HashMap<String, String>();

        public lv_Adapter(Context context,
                          ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            data = arraylist;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call and convertView is ignored, which is why the
            // ViewHolder lint warning is suppressed.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.splash_adview_listitem,
                    parent, false);
            try {
                resultp = data.get(position);
                String images = resultp.get(MainActivity.TAG_IMAGES);
                TextView appname = itemView.findViewById(R.id.appname);
                ImageView imageBg = itemView.findViewById(R.id.appicon);
                appname.setText(resultp.get(MainActivity.TAG_NAME));


                // Picasso loads the image URL asynchronously into the icon. If binding throws
                // earlier, the cell is still returned, with an empty name and no icon.
                Picasso.with(Exit.this.getApplicationContext()).load(images).into(imageBg);

            }catch (Exception e){

            }

            return itemView;
        }
    }




    /**
     * Consumes the back key, so only the buttons can leave this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
