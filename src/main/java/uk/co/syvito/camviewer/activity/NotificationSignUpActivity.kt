package uk.co.syvito.camviewer.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import com.evernote.android.job.JobManager
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.nextbase.driveguard.R
import dagger.android.AndroidInjection
import java.util.UUID
import javax.inject.Inject
import uk.co.syvito.camviewer.databinding.ActivityNotificationSignUpBinding
import uk.co.syvito.camviewer.jobs.UpdateNotificationsJob

/**
 * Signs up for news: turns news on and has the device token registered with the middleware.
 */
class NotificationSignUpActivity : BaseActivity() {

    @Inject
    lateinit var jobManager: JobManager
    @Inject
    lateinit var rxSharedPreferences: RxSharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        val binding = DataBindingUtil.setContentView<ActivityNotificationSignUpBinding>(this, R.layout.activity_notification_sign_up)
        binding.btnSignUp.setOnClickListener {
            // There is no push service: the token is one the app makes once and keeps.
            val deviceToken = rxSharedPreferences.getString("deviceToken")
            // An absent or empty token is replaced by a random UUID. An existing token is kept, so
            // repeat sign-ups reuse it.
            if (TextUtils.isEmpty(deviceToken.get())) {
                deviceToken.set(UUID.randomUUID().toString())
            }
            rxSharedPreferences.getBoolean("nextbaseNewsEnabled").set(true)
            // A job is scheduled on each sign-up, and finish() doesn't wait for it to run.
            jobManager.schedule(UpdateNotificationsJob.buildJobRequest())
            finish()
        }
    }
}
