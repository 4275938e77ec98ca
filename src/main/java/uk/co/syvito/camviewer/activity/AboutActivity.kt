/*
 * Shows the about screen with a version label and banner, and lets the user turn off news
 * notifications. The opt-out writes false to a boolean preference and then schedules
 * UpdateNotificationsJob, always in that order. Injection has to run before any click, because the
 * click handler reads the lateinit fields.
 */
package uk.co.syvito.camviewer.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.MenuItem
import com.evernote.android.job.JobManager
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.nextbase.driveguard.R
import dagger.android.AndroidInjection
import rx.subscriptions.CompositeSubscription
import uk.co.syvito.camviewer.databinding.ActivityAboutBinding
import uk.co.syvito.camviewer.jobs.UpdateNotificationsJob
import javax.inject.Inject

class AboutActivity : BaseActivity() {

    private val subscriptions = CompositeSubscription()

    @Inject
    lateinit var rxSharedPreferences: RxSharedPreferences
    @Inject
    lateinit var jobManager: JobManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before a click can reach rxSharedPreferences or jobManager, which are lateinit
        // and would throw if read before being set.
        AndroidInjection.inject(this)
        val binding = DataBindingUtil.setContentView<ActivityAboutBinding>(this, R.layout.activity_about)
        binding.appVersionLabel.text = getString(R.string.version_string, "1.0", 1362)
        binding.aboutBannerLabel.text = getString(R.string.about_banner, getString(R.string.app_name))
        binding.disableNextbaseNews.setOnClickListener {
            // Writes false whatever the current value is, so repeated taps leave the same result;
            // the default false only matters for reads made before any write.
            rxSharedPreferences.getBoolean("nextbaseNewsEnabled", false).set(false)
            // Scheduled after the write so the job is queued once the preference already holds
            // false.
            jobManager.schedule(UpdateNotificationsJob.buildJobRequest())
        }
    }

    override fun onStart() {
        super.onStart()

        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * The Up arrow finishes this activity instead of navigating to a parent; any other item falls
     * through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
