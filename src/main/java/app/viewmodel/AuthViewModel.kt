/*
 * Checks an e-mail and token pair with the auth server and exposes the outcome as StateFlows. Each
 * login cancels the running call, and its TokenCheck callback, run on a named background thread,
 * sets the flows. A success stores the session and raises openMain, an error answer publishes its
 * button action, and a failure raises checkFailed for retry.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.api.ApiService
import app.news.Base64Decoder
import app.news.TlsClientFactory
import app.utils.AppUtils
import com.lorderex.auth.core.network.data.dto.CheckTokenErrorDto
import com.squareup.moshi.Moshi
import data.LocalSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Sign-in by e-mail and token: the auth server checks the token, a valid one is stored as the
 * session and opens the main screen.
 */
class AuthViewModel(application: Application) : AndroidViewModel(application) {

    private val localSource = LocalSource(application)

    /**
     * The base URL is decoded from Base64 when the view model is built; the scalars converter
     * passes the body on as a raw String.
     */
    private val service: ApiService = Retrofit.Builder()
        .baseUrl(Base64Decoder.decode("aHR0cHM6Ly9wb21vYi1hcGkuY29t"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .callbackExecutor(AppUtils.newNamedExecutor("Requester:Auth"))
        .client(TlsClientFactory.createClientBuilder().build())
        .build()
        .create(ApiService::class.java)

    private val errorAdapter = Moshi.Builder().build().adapter(CheckTokenErrorDto::class.java)

    private val _hasSession = MutableStateFlow(localSource.hasSession())
    /** A session is stored. */
    val hasSession: StateFlow<Boolean> = _hasSession.asStateFlow()

    private val _authState = MutableStateFlow(false)
    /** A token check is running. */
    val authState: StateFlow<Boolean> = _authState.asStateFlow()

    /**
     * This class only ever sets it to true, so it stays true after a successful check.
     */
    private val _openMain = MutableStateFlow(false)
    val openMain: StateFlow<Boolean> = _openMain.asStateFlow()

    private val _checkFailed = MutableStateFlow(false)
    /** The last check did not reach the auth server. */
    val checkFailed: StateFlow<Boolean> = _checkFailed.asStateFlow()

    /**
     * StateFlow ignores a value equal to the current one, so versionCheckOpened must reset it to
     * null before the same action can appear again.
     */
    private val _versionCheckUrl = MutableStateFlow<String?>(null)
    /** The action of the server's error answer, to open in VersionCheckActivity. */
    val versionCheckUrl: StateFlow<String?> = _versionCheckUrl.asStateFlow()

    private var lastEmail: String? = null
    private var lastToken: String? = null
    private var call: Call<String>? = null

    fun loginWithToken(email: String, token: String) {
        lastEmail = email
        lastToken = token
        _checkFailed.value = false
        _authState.value = true
        // The cancelled call's callback lands in onFailure, which returns early, so only the
        // newest call changes the flows.
        call?.cancel()
        call = service.checkToken(email, token).also { it.enqueue(TokenCheck(email, token)) }
    }

    /** Repeats the last check if it failed. */
    fun retry() {
        val email = lastEmail ?: return
        val token = lastToken ?: return
        if (_checkFailed.value) loginWithToken(email, token)
    }

    fun versionCheckOpened() {
        _versionCheckUrl.value = null
    }

    override fun onCleared() {
        call?.cancel()
    }

    /**
     * Holds the e-mail and token of its own request, so the stored session matches what the server
     * checked.
     */
    private inner class TokenCheck(val email: String, val token: String) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                if (response.isSuccessful) {
                    // A missing body counts as "{}" and a missing trial key as false; a body that
                    // isn't JSON throws and ends in checkFailed.
                    val trial = JSONObject(response.body() ?: "{}").optBoolean("trial")
                    localSource.saveSession(email, token, trial)
                    _hasSession.value = true
                    _openMain.value = true
                } else {
                    // A missing error body, or one without buttonAction, publishes null; malformed
                    // JSON throws and ends in checkFailed.
                    val error = response.errorBody()?.string()?.let { errorAdapter.fromJson(it) }
                    _versionCheckUrl.value = error?.buttonAction
                }
            } catch (e: Exception) {
                AppUtils.logError(e)
                _checkFailed.value = true
            }
            // Placed outside the try, so the running flag drops after every answer.
            _authState.value = false
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            if (call.isCanceled) return
            AppUtils.logNetworkError(call, t)
            _checkFailed.value = true
            _authState.value = false
        }
    }
}
