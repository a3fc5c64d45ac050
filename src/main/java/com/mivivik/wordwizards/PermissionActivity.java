/*
 * Lets the player into GameActivity only when the INTERNET permission is held. onCreate starts the
 * game at once when it is granted. Otherwise, on API 23 and up, it asks for INTERNET and
 * ACCESS_NETWORK_STATE. onRequestPermissionsResult then either finishes this screen and starts the
 * game, or explains the need and asks again once OK is tapped.
 */
package com.mivivik.wordwizards;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Tags this activity's request, so onRequestPermissionsResult ignores results that carry other
     * codes.
     */
    private static final int REQUEST_CODE = 109;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // On this granted path the activity is not finished, so it stays on the back stack beneath
        // the game.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED){
            //permissions have been granted
            //continue to play the game now
            startActivity(new Intent(this,GameActivity.class));
        }else{
            // Below API 23 nothing is requested and the permission layout simply stays on screen.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                requestPermissions();
            }
        }
    }

    private void requestPermissions(){
        //request internet and access_network_state permissions from the user
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE},REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_CODE){
            // Only the first result, for INTERNET, decides the outcome; ACCESS_NETWORK_STATE's
            // result is not checked. An empty permissions array, as when the request is
            // interrupted, leads to the dialog.
            if(permissions.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //permissions granted
                finish();
                // finish runs first, so backing out of the game does not return to this screen.
                startActivity(new Intent(this,GameActivity.class));
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("PERMISSIONS");
                builder.setMessage("The requested permissions are required to play this game. Allow all permissions and tap OK to continue.\nThank you!");
                builder.setPositiveButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Asking again from OK repeats the request each time it is refused;
                        // pressing back dismisses the dialog without asking again.
                        requestPermissions();
                    }
                });
                builder.show();
            }
        }
    }
}
