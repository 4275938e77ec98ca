/*
 * Hosts a VideoEditorFragment for the video URI in the launching intent and answers its trim
 * callbacks with dialogs. On failure, a dialog that cannot be cancelled finishes the activity when
 * OK is pressed. On success, the user can open the new file, which returns result 7821 with the
 * file URI, or close. The action bar title is the URI's last path segment. Dialog subscriptions
 * live in one CompositeSubscription that is cleared in onDestroy.
 */
package uk.co.syvito.camviewer.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.MenuItem

import com.nextbase.driveguard.R

import java.io.File

import rx.subscriptions.CompositeSubscription

import uk.co.syvito.camviewer.databinding.ActivityVideoEditorBinding
import uk.co.syvito.camviewer.rx.RxAlertDialog

class VideoEditorActivity : BaseActivity(), VideoEditorFragment.VideoEditorFragmentDelegate {

    lateinit var binding: ActivityVideoEditorBinding
    private var subscriptions: CompositeSubscription = CompositeSubscription()

    override fun trimFailed(title: String, message: String) {
        // Because the dialog cannot be cancelled, it is dismissed only by a button. Only a
        // positive OK button is supplied, and both branches finish the activity.
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .create()

        subscriptions.add(
            RxAlertDialog.selectsButton(alertDialog, getString(R.string.ok), null).subscribe {
                when (it) {
                    AlertDialog.BUTTON_POSITIVE -> finish()
                    AlertDialog.BUTTON_NEGATIVE -> finish()
                }
            }
        )
    }

    override fun trimFinished(outputFile: File) {
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.video_edit_complete))
            .setMessage(getString(R.string.video_edit_complete_message, outputFile.name))
            .create()

        subscriptions.add(
            RxAlertDialog.selectsButton(alertDialog, getString(R.string.open_file), getString(R.string.close)).subscribe {
                when (it) {
                    AlertDialog.BUTTON_POSITIVE -> {
                        // Result code asking the caller to open the edited video
                        setResult(7821, Intent().setData(Uri.fromFile(outputFile)))
                        finish()
                    }

                    AlertDialog.BUTTON_NEGATIVE -> {
                        finish()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_editor)

        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one here would stack a second editor.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, VideoEditorFragment.newInstance(intent.data, VideoEditorFragment.ResolutionSelection.Highest))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            it.data?.let {
                it.lastPathSegment?.let {
                    supportActionBar?.title = it
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing unsubscribes from any pending dialog button streams, so no callback can call
        // finish on a destroyed activity.
        subscriptions.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation simply closes this screen instead of starting a parent activity.
            android.R.id.home -> finish().run { return true }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
    }
}
