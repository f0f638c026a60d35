package com.callalin.nxplay.ar

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.callalin.nxplay.NXPActivity
import com.callalin.nxplay.R

/**
 * The AR target screen opened when the user reaches a target of the AR map: shows the target's
 * detect message ("targetDetectMsg") and goes on to the picture complete screen with the event's
 * extras (contract, exec, messages, event index).
 */
class NXArDetectObjectActivity : NXPActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        findViewById<TextView>(R.id.screenTitle).text = intent.getStringExtra("targetDetectMsg") ?: ""
        findViewById<TextView>(R.id.screenClose).setOnClickListener { finish() }
        val shoot = Button(this)
        shoot.setText(R.string.screens_ar_detect_next)
        shoot.setOnClickListener { goComplete() }
        findViewById<LinearLayout>(R.id.screenButtons).addView(shoot)
    }

    private fun goComplete() {
        val next = Intent(this, NXARPictureCompleteActivity::class.java)
        next.putExtras(intent)
        startActivity(next)
        finish()
    }
}
