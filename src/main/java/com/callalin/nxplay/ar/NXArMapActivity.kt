/*
 * Shows a Google Map of AR quest targets, follows the device with the fused location provider, and
 * opens NXArDetectObjectActivity when the user comes within mDectectionDistance metres of an
 * uncompleted target or taps one while in range. Start-up runs as a chain: OpenGL ES check, then
 * location permission, then the GPS provider check, then the caution dialog. onResume and a
 * cancelled exit dialog start location updates; onPause and exitMap stop them. Each fix goes
 * through one LocationCallback that walks markersList together with the per-marker insideArea
 * states, and isUserAlreadyInsideMarkerArea blocks a second launch until onActivityResult clears
 * it.
 */
package com.callalin.nxplay.ar

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fsn.cauly.Y.v
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.ironsource.adqualitysdk.sdk.ads.u1d20
import com.callalin.nxplay.NXPActivityButtonListener
import com.callalin.nxplay.NXPDialogButtonListener
import com.callalin.nxplay.NXPFragmentActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPAlreadyObjectDialog
import com.callalin.nxplay.custom.NXPArMapCautionDialog
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPArQuestInfoResult
import java.util.ArrayList

class NXArMapActivity : NXPFragmentActivity(), OnMapReadyCallback, GoogleMap.InfoWindowAdapter {
    lateinit var mMap: GoogleMap
    lateinit var btnBack: ConstraintLayout
    lateinit var btnMyLocation: ImageView
    /**
     * Must be assigned before drawMarker, the marker click handler or enterMarkerArea run, because
     * all three index its targetLocationList.
     */
    lateinit var arQuestInfo: NXPArQuestInfoResult
    
    /**
     * The proximity loop in the location callback runs only while this is true; until then fixes
     * only move the camera and refresh the map UI.
     */
    @JvmField var mapStarted: Boolean = false
    /**
     * Set just before NXArDetectObjectActivity is launched and cleared only when that request code
     * comes back in onActivityResult, so one walk-in or tap opens at most one detect screen.
     */
    @JvmField var isUserAlreadyInsideMarkerArea: Boolean = false
    /**
     * Holds one OUTSIDE_ENJOIN, INSIDE_ALEADY or COMPLETE_EVENT value per target, indexed the same
     * way as markersList and targetLocationList; it needs at least as many slots as there are
     * targets before drawMarker or the proximity loop touch it.
     */
    lateinit var insideArea: IntArray
    lateinit var mapFragment: SupportMapFragment
    /**
     * Last position that was not from a mock provider; null until the first real fix, and while it
     * is null marker taps do nothing and onStop saves nothing.
     */
    @JvmField var mMyLatLng: LatLng? = null
    @JvmField var mFusedLocationClient: FusedLocationProviderClient? = null
    @JvmField var mLocationRequest: LocationRequest? = null
    @JvmField var mLocationCallback: LocationCallback? = null
    @JvmField var mCurrentLocation: Location? = null
    @JvmField var virtualLocationAlertDialog: NXPAlertDialog? = null

    /**
     * Only index 0, fine location, is checked in onCreate and onActivityResult, while onResume
     * accepts either permission.
     */
    @JvmField val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val PERMISSION_REQUEST_CODE = 100
    private val PERMISSION_SETTING_REQUEST_CODE = 101
    private val LOCATION_SETTING_REQUEST_CODE = 102
    private val REQUEST_CODE_ON_READY_TACHYUM_DETECT_ACTIVITY = 103
    /**
     * Rebuilt by drawMarker; the click handler reads a marker's Int tag and uses it as an index
     * into both this list and targetLocationList, so the two must stay in the same order.
     */
    @JvmField val markersList = ArrayList<Marker>()

    /**
     * Lets the out-of-range toast and its log fire at most once per activity instance.
     */
    @JvmField var isShowNotPossibleToast = true
    /**
     * True until the first real fix has centred the camera on the user.
     */
    @JvmField var init = true
    /**
     * Set only by showGuideAndStartLocationService; updateLocationUI turns the map's own location
     * dot on only after this is true.
     */
    @JvmField var mLocationPermissionGranted = false
    @JvmField var mContractNo: Long = 0
    @JvmField var arMapBroadcastReceiver: ArMapBroadcastReceiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ar_map)

        // The receiver is kept in a field so onDestroy can unregister the same instance.
        arMapBroadcastReceiver = ArMapBroadcastReceiver()
        val filter = IntentFilter().apply {
            addAction("com.callalin.nxplay.ar.ACTION_REFRESH_DRAW_MARKER")
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver, so
        // only this app can trigger a marker redraw.
        ContextCompat.registerReceiver(
            this,
            arMapBroadcastReceiver!!,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // A missing extra gives 0, and that value is passed on to ArEventInfoUtil and to the
        // detect screen.
        mContractNo = intent.getLongExtra("contractNo", 0)

        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        btnMyLocation = findViewById<ImageView>(R.id.btnMyLocation)
        btnBack = findViewById<ConstraintLayout>(R.id.btnBack)

        try {
            // Built once and reused, so repeated mock fixes show the same dialog instead of
            // stacking new ones; its only button finishes the screen.
            virtualLocationAlertDialog = NXPAlertDialog(this)
            virtualLocationAlertDialog!!.setCancelable(false)
            virtualLocationAlertDialog!!.setMessage(getString(R.string.virtual_location_msg))
            virtualLocationAlertDialog!!.setPositiveButton(
                getString(R.string.confirm_btn)
            ) { dialog, which -> finish() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        btnMyLocation.setOnClickListener {
            // Does nothing before the first fix arrives. The stored location can be a mock one,
            // because mCurrentLocation is assigned before the mock check.
            val location = mCurrentLocation ?: return@setOnClickListener
            val latLng = LatLng(
                location.latitude, location.longitude
            )
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        }
        btnBack.setOnClickListener {
            exitMap()
        }

        mLocationCallback = object : LocationCallback() {

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // A local alias of the field; both names refer to the same list.
                val markersList = markersList
                mCurrentLocation = locationResult.lastLocation

                // A mock fix shows the blocking dialog and returns early, so it never updates
                // mMyLatLng, the camera, or any marker state.
                if (mCurrentLocation!!.isFromMockProvider) {
                    try {
                        if (virtualLocationAlertDialog != null && !virtualLocationAlertDialog!!.isShowing) {
                            virtualLocationAlertDialog!!.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                mMyLatLng =
                    LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)
                if (init) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMyLatLng!!, 17f))
                    init = false
                }
                updateLocationUI()
                // Example with mDectectionDistance 20: a marker 15 m away counts as inside and one
                // 25 m away as outside. Leaving the radius resets a non-complete marker to
                // OUTSIDE_ENJOIN, so walking away and coming back triggers it again.
                if (mapStarted) {
                    var isNotPossible = true
                    for (i in markersList.indices) {
                        val distanceToFlag = SphericalUtil.computeDistanceBetween(
                            mMyLatLng!!, markersList[i].position
                        )
                        if (distanceToFlag < mDectectionDistance) {
                            // Entry fires only from OUTSIDE_ENJOIN while no detect screen is open.
                            // enterMarkerArea sets the blocking flag, so if two markers are in
                            // range during one pass only the first one launches, though both still
                            // clear isNotPossible.
                            if (insideArea[i] == OUTSIDE_ENJOIN && insideArea[i] != COMPLETE_EVENT && !isUserAlreadyInsideMarkerArea) {
                                enterMarkerArea(i)
                                insideArea[i] = INSIDE_ALEADY
                            }
                            isNotPossible = false
                        } else {
                            if (insideArea[i] != COMPLETE_EVENT) {
                                insideArea[i] = OUTSIDE_ENJOIN
                            }
                        }
                    }

                    // Fires when the first fix after mapStarted has no marker within range, and
                    // never again for this instance.
                    if (isShowNotPossibleToast && isNotPossible) {
                        PlayLog(this@NXArMapActivity)
                            .SendA2SViewLog("ARPlayMapUnable", null, null)
                        Toast
                            .makeText(this@NXArMapActivity, R.string.ar_map_not_possible_location, Toast.LENGTH_SHORT)
                            .show()
                        isShowNotPossibleToast = false
                    }
                }

            }

        }
        // Asks for a fix about every second at high accuracy, accepting fixes as often as every
        // 500 ms.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 1000L
        mLocationRequest!!.fastestInterval = 500L
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        // The map arrives asynchronously in onMapReady. Every later mMap access, including
        // updateLocationUI, relies on that callback having already run.
        mapFragment.getMapAsync(this)
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        val gles = am.deviceConfigurationInfo

        // glEsVersion is a string such as "3.2", which parses to 3.2 and passes; "2.0" shows the
        // unsupported-device dialog, and the permission and GPS chain is never started.
        if (gles.glEsVersion.toDouble() < 3.0) {
            try {
                val dialog = NXPAlertDialog(this)
                dialog.setMessage(getString(R.string.ar_event_opengl_version_under_es3_message))
                dialog.setPositiveButton(R.string.confirm_btn, ArEventDialogClick(this, dialog, 0))
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // Only fine location is checked here; if it is missing, both permissions are requested
            // and the chain continues in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    this, REQUIRED_PERMISSIONS.get(0)
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE
                )
            } else {
                checkGPS()
            }
        }

        PlayLog(this).SendA2SViewLog("ARPlayMap", null, null)
    }

    fun exitMap() {
        // Records whether updates were running before the dialog opened, so that dismissing the
        // dialog restarts them only in that case.
        val updating = mFusedLocationClient != null
        if (mFusedLocationClient != null) {
            // Removal is asynchronous; the client is cleared only once it finishes, which is why
            // the dismiss listener recreates the client when it is null.
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
                .addOnCompleteListener(this) { mFusedLocationClient = null }
        }
        try {
            val dialog = NXPAlertDialog(this)
            dialog.setMessage(getString(R.string.ar_event_exit_dialog_msg))
            dialog.setPositiveButton(R.string.confirm_btn, ArEventDialogClick(this, dialog, 3))
            dialog.setNegativeButton(R.string.cancel_btn, NXPDialogButtonListener(dialog, 3))
            // A dialog closed without leaving (cancel, back) restarts the updates as onResume does;
            // confirm has finished the screen by the time this runs.
            dialog.setOnDismissListener {
                if (updating && !isFinishing) {
                    if (mFusedLocationClient == null) {
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                    }
                    mFusedLocationClient!!.requestLocationUpdates(
                        mLocationRequest!!, mLocationCallback!!, Looper.myLooper()
                    )
                }
            }
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes down the current markers and recreates one per target location, choosing the completed
     * or normal icon from ArEventInfoUtil. It runs when the refresh broadcast arrives.
     */
    private fun drawMarker() {

        // Remove each marker from the map before clearing the list; clearing alone would leave the
        // old markers drawn.
        if (markersList.isNotEmpty()) {
            for (i in 0 until markersList.size) {
                val targetMarker: Marker = markersList[i]
                targetMarker.remove()
            }
            markersList.clear()
        }

        for (i in 0 until arQuestInfo.targetLocationList.size) {
            val latitude = arQuestInfo.targetLocationList[i].latitude
            val longitude = arQuestInfo.targetLocationList[i].longitude
            val markerOption: MarkerOptions
            if (ArEventInfoUtil.isCompleteArEvent(
                    this,
                    mPref.nexonSN.toLong(),
                    mContractNo,
                    arQuestInfo.targetLocationList[i].execNo,
                    arQuestInfo.targetLocationList[i].index
                )
            ) {
                markerOption = MarkerOptions()
                    .position(LatLng(latitude.toDouble(), longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_marker_complete))
                // Completed targets are pinned to COMPLETE_EVENT, which the proximity loop never
                // overwrites. Non-complete targets keep whatever state they already had in
                // insideArea.
                insideArea[i] = COMPLETE_EVENT
            } else {
                markerOption = MarkerOptions()
                    .position(LatLng(latitude.toDouble(), longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_marker))
            }

            // The index is passed along with the options so the marker drawn on the UI thread can
            // be matched to its slot in markersList and insideArea.
            runOnUiThread(MarkerDrawRunnable(this, markerOption, i))

        }

    }

    /**
     * Launches the detect screen for target i after a 500 ms vibration, using the same extras as a
     * tap on an in-range marker.
     */
    private fun enterMarkerArea(i: Int) {

        // Set before launching so the fixes that keep arriving cannot start the screen again while
        // it is opening.
        isUserAlreadyInsideMarkerArea = true

        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older devices use the deprecated duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(500)
        }

        val intent = Intent()
        intent.setClass(this, NXArDetectObjectActivity::class.java)
        // CLEAR_TOP reuses an existing detect activity in the task rather than stacking a second
        // one above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("contractNo", mContractNo)
        intent.putExtra("execNo", arQuestInfo.targetLocationList[i].execNo)
        intent.putExtra("targetUrl", arQuestInfo.targetLocationList[i].targetUrl)
        intent.putExtra("targetDetectMsg", arQuestInfo.targetDetectMsg)
        intent.putExtra("photoTopMsg", arQuestInfo.photoTopMsg)
        intent.putExtra("photoBottomMsg", arQuestInfo.photoBottomMsg)
        intent.putExtra("shareMsg", arQuestInfo.shareMsg)
        intent.putExtra("eventIndex", arQuestInfo.targetLocationList[i].index)
        startActivityForResult(intent, REQUEST_CODE_ON_READY_TACHYUM_DETECT_ACTIVITY)
        overridePendingTransition(0, 0)
    }

    /**
     * Back goes through the same confirm dialog as the back button, so location updates are paused
     * while the dialog is up.
     */
    override fun handleBackPress() {
        exitMap()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){

            // Returning from the permission settings screen rechecks fine location: without it the
            // screen closes, with it the GPS check resumes the chain.
            PERMISSION_SETTING_REQUEST_CODE -> {
                if (ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                    finish()
                    return
                } else {
                    checkGPS()
                }
            }

            // Returning from location settings with GPS still off shows a toast and closes the
            // screen; otherwise the chain continues to the caution dialog.
            LOCATION_SETTING_REQUEST_CODE -> {
                val locationManager =  getSystemService(LOCATION_SERVICE) as LocationManager

                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(this, R.string.ar_event_location_service_rejection_toast_message, Toast.LENGTH_SHORT).show()
                    finish()
                    return
                } else {
                    showGuideAndStartLocationService()
                }
            }

            // The blocking flag is cleared whatever resultCode the detect screen returned, so a
            // marker can trigger again once its state is back at OUTSIDE_ENJOIN.
            REQUEST_CODE_ON_READY_TACHYUM_DETECT_ACTIVITY -> isUserAlreadyInsideMarkerArea = false

        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        updateLocationUI()
        mMap.setInfoWindowAdapter(this)
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Starts at the position onStop last saved; if nothing has been saved yet, the fallback
        // coordinates in the defaults are used.
        val cameraPosition: CameraPosition = CameraPosition.Builder().target(
            LatLng(mPref.pref.getFloat("arLatitude", 37.566586f).toDouble(),
                mPref.pref.getFloat("arLongitude", 126.9782f).toDouble())
        ).zoom(17f).build()
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {

            // Always returns true, which consumes the tap so the map skips its default centring
            // and info window. Nothing else happens when no real fix exists yet.
            override fun onMarkerClick(p0: Marker): Boolean {
                p0.hideInfoWindow()
                // The tag must be the Int index used in markersList and targetLocationList; any
                // other tag type throws here.
                val index = p0.tag as Int
                val myLatLng = mMyLatLng
                myLatLng?.let {
                    val distanceToFlag = SphericalUtil.computeDistanceBetween(
                        it, markersList[index].position
                    )
                    // A tap uses the same radius as walking in, but it does not check or change
                    // insideArea.
                    if (distanceToFlag < mDectectionDistance) {
                        val isAlreadyChecked = ArEventInfoUtil.isCompleteArEvent(
                            this@NXArMapActivity, mPref.nexonSN.toLong(),
                            mContractNo,
                            arQuestInfo.targetLocationList[index].execNo,
                            arQuestInfo.targetLocationList[index].index
                        )
                        // An uncompleted target in range opens the detect screen, the same way
                        // enterMarkerArea does.
                        if (!isAlreadyChecked) {
                            isUserAlreadyInsideMarkerArea = true
                            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                            } else {
                                v.vibrate(500)
                            }
                            val intent = Intent()
                            intent.setClass(this@NXArMapActivity, NXArDetectObjectActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.putExtra("contractNo", mContractNo)
                            intent.putExtra("execNo", arQuestInfo.targetLocationList[index].execNo)
                            intent.putExtra("targetUrl", arQuestInfo.targetLocationList[index].targetUrl)
                            intent.putExtra("targetDetectMsg", arQuestInfo.targetDetectMsg)
                            intent.putExtra("photoTopMsg", arQuestInfo.photoTopMsg)
                            intent.putExtra("photoBottomMsg", arQuestInfo.photoBottomMsg)
                            intent.putExtra("shareMsg", arQuestInfo.shareMsg)
                            intent.putExtra("eventIndex", arQuestInfo.targetLocationList[index].index)
                            startActivityForResult(intent,
                                REQUEST_CODE_ON_READY_TACHYUM_DETECT_ACTIVITY
                            )
                            overridePendingTransition(0, 0)
                        } else {

                            try {
                                val dialog = NXPAlreadyObjectDialog(this@NXArMapActivity)
                                val negativeBtn = getString(R.string.ar_event_already_dialog_close_btn)
                                val negativeListener = NXPActivityButtonListener(this@NXArMapActivity, dialog, 3)
                                // Flags are set in an order that makes the divider appear only
                                // once both buttons are set; after the positive block runs, both
                                // flags are true and the divider is visible.
                                dialog.hasNegativeButton = true
                                if (dialog.hasPositiveButton) {
                                    dialog.verticalLine.visibility = View.VISIBLE
                                }
                                dialog.negativeButton.visibility = View.VISIBLE
                                dialog.negativeButton.text = negativeBtn
                                dialog.negativeListener = negativeListener
                                val positiveBtn = getString(R.string.ar_event_already_dialog_start_btn)
                                // The reshoot button receives the tapped marker's index.
                                val positiveListener = ArEventReshoot(this@NXArMapActivity, dialog, index)
                                dialog.hasPositiveButton = true
                                if (dialog.hasNegativeButton) {
                                    dialog.verticalLine.visibility = View.VISIBLE
                                }
                                dialog.positiveButton.visibility = View.VISIBLE
                                dialog.positiveButton.text = positiveBtn
                                dialog.positiveListener = positiveListener
                                dialog.show()
                                PlayLog(this@NXArMapActivity).SendA2SViewLog("ARPlayMapReshoot", null, null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {
                        Toast.makeText(this@NXArMapActivity, R.string.ar_map_market_click_msg, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                return true
            }

        })

    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the screen is not in the foreground; onResume requests them again.
        if (mFusedLocationClient != null) {
            mFusedLocationClient?.removeLocationUpdates(mLocationCallback!!)
                ?.addOnCompleteListener(this, u1d20(this, 24))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the prompt is interrupted, falls through to the
            // denial handling below.
            if (grantResults.size >= 1) {
                var allGranted = true
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break
                    }
                }
                if (allGranted) {
                    checkGPS()
                    updateLocationUI()
                    return
                }
            }
            // The rationale check returns true after a plain denial, which leads to a toast and
            // closing the screen. It returns false when the user has blocked further prompts,
            // which leads to a dialog offering the settings screen.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, REQUIRED_PERMISSIONS[0]
                )
            ) {
                Toast
                    .makeText(this, R.string.ar_event_location_rejection_toast_message, Toast.LENGTH_SHORT)
                    .show()
                // commit writes synchronously, so the value is stored before finish runs.
                mPref.editor.putBoolean("rejectLocationPermission", false).commit()
                finish()
            } else {
                try {
                    val rejectDialog = NXPAlertDialog(this)
                    rejectDialog.setTitle(getString(R.string.ar_event_location_rejection_dialog_message1))
                    rejectDialog.setMessage(getString(R.string.ar_event_location_rejection_dialog_message2))
                    rejectDialog.setPositiveButton(R.string.permission_setting, ArEventDialogClick(this, rejectDialog, 4))
                    rejectDialog.setNegativeButton(R.string.cancel_btn, ArEventDialogClick(this, rejectDialog, 5))
                    rejectDialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Refreshes the map UI after every result, so mMap must already be assigned from
        // onMapReady by the time this runs.
        updateLocationUI()
    }

    override fun onResume() {
        super.onResume()
        // Returns only when both permissions are missing; coarse location alone is enough to start
        // updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        }
        // Passing the calling looper, the main one in a lifecycle callback, delivers fixes on the
        // UI thread, where the callback touches the map and views.
        mFusedLocationClient!!.requestLocationUpdates(
            mLocationRequest!!, mLocationCallback!!, Looper.myLooper()
        )
    }

    override fun onStop() {
        super.onStop()

        // Saves the last real position for the next onMapReady. Float storage keeps roughly
        // metre-level precision at these coordinate magnitudes.
        if(mMyLatLng != null) {
            mPref.editor.putFloat("arLatitude", mMyLatLng!!.latitude.toFloat())
                .commit()
            mPref.editor
                .putFloat("arLongitude", mMyLatLng!!.longitude.toFloat()).commit()
        }

    }

    /**
     * Only the GPS provider is checked. When it is off, a dialog is shown; when it is on, the
     * caution guide follows directly.
     */
    fun checkGPS() {
        val locationManager =  getSystemService(LOCATION_SERVICE) as LocationManager

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                val dialog = NXPAlertDialog(this)
                dialog.setMessage(getString(R.string.ar_event_location_service_dialog_message))
                dialog.setPositiveButton(R.string.confirm_btn, ArEventDialogClick(this, dialog, 1))
                dialog.setNegativeButton(R.string.cancel_btn, ArEventDialogClick(this, dialog, 2))
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            showGuideAndStartLocationService()
        }

    }

    fun showGuideAndStartLocationService() {
        // Setting this is what makes updateLocationUI show the map's location dot; it is assigned
        // before the guide dialog appears.
        mLocationPermissionGranted = true

        try {
            PlayLog(this@NXArMapActivity).SendA2SClickLog("ARPlayMap", "ARPlayMap_Note", null)
            val dialog = NXPArMapCautionDialog(this, 0)
            dialog.setContentView(R.layout.ar_map_caution_dialog_layout)
            dialog.positiveButton = dialog.findViewById<TextView>(R.id.positive_button)
            dialog.positiveButton.setOnClickListener(dialog)
            val positiveListener = NXPActivityButtonListener(this, dialog, 5)
            dialog.positiveButton.visibility = View.VISIBLE
            dialog.positiveButton.setText(R.string.ar_event_caution_dialog_start)
            dialog.positiveListener = positiveListener
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun updateLocationUI() {
        if (mLocationPermissionGranted) {
            mMap.isMyLocationEnabled = true
        } else {
            mMap.isMyLocationEnabled = false
        }
        // The map's own location button stays off because btnMyLocation provides the same action
        // at zoom 17.
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.uiSettings.isCompassEnabled = true
    }

    override fun onDestroy() {
        // Unregisters the instance registered in onCreate before the activity is torn down.
        arMapBroadcastReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Returning null is fine here, since getInfoWindow always supplies a complete view and
     * replaces the whole default window.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View? {
        val info = NXPTextView(this)
        info.setBackgroundResource(R.drawable.ar_event_map_tip)
        info.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The padding is given in left, top, right, bottom order as 16, 15, 16 and 19, so the
        // bottom gets the most room.
        info.setPadding(v.convertDpToPixel(this, 16f).toInt(), v.convertDpToPixel(this, 15f).toInt(), v.convertDpToPixel(this, 16f).toInt(), v.convertDpToPixel(this, 19f).toInt())
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        info.text = marker.title
        info.setTextColor(Color.parseColor("#313131"))

        return info
    }

    /**
     * An inner class, so the redraw uses this activity's markers and quest info; the only action
     * it handles is the one registered in onCreate.
     */
    inner class ArMapBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.callalin.nxplay.ar.ACTION_REFRESH_DRAW_MARKER" -> drawMarker()
            }
        }

    }

    companion object {

        /**
         * Radius in metres, since SphericalUtil.computeDistanceBetween returns metres. Both the
         * walk-in check and the tap check compare against it.
         */
        @JvmField
        var mDectectionDistance = 20

        // Per-marker states kept in insideArea
        private const val OUTSIDE_ENJOIN = 0
        /**
         * Set once a target has triggered during the current stay in range. Leaving the radius
         * puts it back to OUTSIDE_ENJOIN.
         */
        private const val INSIDE_ALEADY = 1
        /**
         * Set by drawMarker for targets ArEventInfoUtil reports as finished; the proximity loop
         * never overwrites it.
         */
        private const val COMPLETE_EVENT = 2
    }
}
