/*
 * Builds the sign-in body in code: a centred progress bar and a centred message-and-retry column
 * share one FrameLayout. Their visibility follows the AuthViewModel's flows while the view is
 * started. Retry goes to the host activity, and a non-null version-check URL starts
 * VersionCheckActivity and is then acknowledged to the view model.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callback.RetryAuthCallback
import app.component.StringIds
import app.flow.observe
import app.viewmodel.AuthViewModel
import com.jaldalia.forexstrategies.activity.VersionCheckActivity

/**
 * The sign-in screen's body: a progress bar while the token is checked, and a retry when the
 * check could not reach the server.
 */
class AuthFragment : Fragment() {

    /**
     * Assigned in onCreateView and read only by the collectors started in onViewCreated, which
     * runs after it.
     */
    private lateinit var progress: ProgressBar
    private lateinit var failure: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        progress = ProgressBar(context)
        val message = TextView(context).apply {
            setText(StringIds.authUnreachable)
            gravity = Gravity.CENTER
        }
        val retry = Button(context).apply {
            setText(StringIds.retry)
            // The host activity must implement RetryAuthCallback, or a click throws
            // ClassCastException.
            setOnClickListener { (requireActivity() as RetryAuthCallback).retryAuth() }
        }
        failure = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(message)
            addView(retry)
        }
        // Used only as a template: each child gets its own copy, because one LayoutParams object
        // should not be shared by two views.
        val centered = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        return FrameLayout(context).apply {
            addView(progress, FrameLayout.LayoutParams(centered))
            addView(failure, FrameLayout.LayoutParams(centered))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment gets the same AuthViewModel instance as
        // anything else asking that activity's provider.
        val viewModel = ViewModelProvider(requireActivity())[AuthViewModel::class.java]

        // Collecting through viewLifecycleOwner stops with the view, so the lateinit views are not
        // touched after onDestroyView.
        viewLifecycleOwner.observe(viewModel.authState) {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewLifecycleOwner.observe(viewModel.checkFailed) {
            failure.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewLifecycleOwner.observe(viewModel.versionCheckUrl) { url ->
            if (url != null) {
                startActivity(Intent(requireContext(), VersionCheckActivity::class.java).putExtra("url", url))
                // Acknowledges the launch. If the same non-null URL is seen again on a later
                // collection, the activity starts a second time.
                viewModel.versionCheckOpened()
            }
        }
    }
}
