package com.valtevik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class HandleAppPermissionsUtil {

    /**
     * Returns true only when every permission is already granted. Otherwise it starts the system
     * request and returns false. The user's answer arrives later through the activity's permission
     * callback with REQUEST_CODE, and context must be an Activity for the cast.
     */
    public boolean isPermissionAllowed(Context context,String PERMISSIONS[],int REQUEST_CODE){

        boolean isAllowed=false;


        if(!hasPermissions(context,PERMISSIONS)){
            // Aqui se piden los permisos de lo que se quiera
            ActivityCompat.requestPermissions((Activity)context,PERMISSIONS,REQUEST_CODE);
        }else{
            isAllowed=true;
        }

        return isAllowed;


    }



    public static boolean hasPermissions(Context context,String... permissions){

        //para saber si ya se tienen permisos, porque despues de sdk 22 hay que nuevas pedirle permisos al usuario para cada cosa

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            // A null context, a null array or an empty array also count as granted.
            if(context != null && permissions != null){

                //si tiene los permisos o no

                for(String permission : permissions){

                    if(ActivityCompat.checkSelfPermission(context,permission)!=PackageManager.PERMISSION_GRANTED){
                        return false;
                    }

                }
            }
        }
        // si es menor a 23 retornara que si tiene permisos
        return true;
    }
}
