/*
 * Hosts the widget's setup screen: it inflates its view-binding layout, installs the layout's
 * toolbar as the action bar with an up arrow, and sends that arrow to the same handling as the
 * system back button.
 */
package com.melrovan.android.widget.ui

import android.os.Bundle
import android.view.MenuItem
import baseui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.melrovan.android.widget.databinding.ActivityWidgetBinding
import widgetui.WidgetUiCallback
import widgetui.WidgetUiState

@AndroidEntryPoint
internal class WidgetActivity : BaseActivity(1), WidgetUiCallback {

    private lateinit var binding: ActivityWidgetBinding
    private var uiState = WidgetUiState(null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the framework gives the up arrow enabled in onCreate;
        // returning true marks the tap as handled, and any other item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
