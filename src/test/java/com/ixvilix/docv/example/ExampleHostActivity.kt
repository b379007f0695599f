/*
 * Shows how a host activity wires the SDK. It registers the API configuration with ServiceLocator
 * first, builds a workflow from the intent extras, and then, in lifecycleScope, registers for the
 * verification result and launches the verification. The result lands in the public result field,
 * either from the SDK's callback or, when registration fails, as an Error built from the failure.
 * ExampleHostTest polls that field.
 */
package com.ixvilix.docv.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ixvilix.docv.sdk.Ixvilix
import com.ixvilix.docv.sdk.IxvilixResult
import com.ixvilix.docv.sdk.IxvilixWorkflow
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig
import kotlinx.coroutines.launch

/**
 * The README's example: a host app's activity. It points the SDK at its verification API, starts a
 * verification for a short code and prints the result the SDK hands back.
 */
class ExampleHostActivity : ComponentActivity() {
    val ixvilix = Ixvilix()
    var result: IxvilixResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.registerInstance(
            ApiConfig::class,
            ApiConfig(intent.getStringExtra(API_URL)!!, ApiConfig.Auth("example-client", "example-secret")),
        )
        // A missing short code becomes empty text, which ExampleHostTest expects to come back as
        // ShortCodeError's Error; locale may stay null.
        val workflow = IxvilixWorkflow(shortCode = intent.getStringExtra(SHORT_CODE).orEmpty(), locale = intent.getStringExtra(LOCALE))
        lifecycleScope.launch {
            ixvilix.registerForActivityResult(this@ExampleHostActivity, workflow) { result ->
                println("Ixvilix result: $result")
                this@ExampleHostActivity.result = result
            }
                .sideEffect { launcher -> launcher.launch(workflow) }
                .onFail { error ->
                    println("Ixvilix could not start: $error")
                    // The Error copies the failure's message (empty if null) and code, so it
                    // matches what the SDK would report.
                    result = IxvilixResult.Error(error.message.orEmpty(), error.code)
                }
        }
    }

    companion object {
        const val API_URL = "api_url"
        const val SHORT_CODE = "short_code"
        const val LOCALE = "locale"
    }
}
