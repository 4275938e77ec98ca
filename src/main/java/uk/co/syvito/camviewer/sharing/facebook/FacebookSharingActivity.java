/*
 * Receives a single- or multiple-item send intent, takes the first stream Uri and offers it as a
 * video in the Facebook share dialog. onCreate builds the content and registers a callback on a
 * CallbackManager. The dialog's result comes back through onActivityResult, which passes it to
 * that same manager so the callback runs. Every callback outcome, and an intent with nothing
 * usable, finishes the activity.
 */
package uk.co.syvito.camviewer.sharing.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FacebookSharingActivity extends Activity {

	CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the dialog is registered, because the same manager must receive
		// onActivityResult for the callback below to fire.
		callbackManager = CallbackManager.Factory.create();

		List<Uri> list = null;

		if( Intent.ACTION_SEND.equalsIgnoreCase( getIntent().getAction() ) ){
			list = new ArrayList<>();
			// A single share arrives as one Uri in EXTRA_STREAM; it may be null, which the check
			// below turns away.
			list.add( (Uri) getIntent().getParcelableExtra( Intent.EXTRA_STREAM ) );
		}

		else if ( Intent.ACTION_SEND_MULTIPLE.equalsIgnoreCase( getIntent().getAction() ) ){
			// Returns null when the extra is absent, which the check below handles.
			list = getIntent().getParcelableArrayListExtra( Intent.EXTRA_STREAM );
		}

		// Any other action, a missing extra or an empty list leaves nothing to share, so the
		// activity finishes without showing a dialog.
		if( list == null || list.isEmpty() || list.get( 0 ) == null ){
			Timber.e( "Can not decode what has been sent to me. %s", getIntent() );
			finish();
			return;
		}

		// Only the first item is shared.
		Uri uri = list.get( 0 );

		// The Uri is given as a local reference from which the SDK reads the video.
		ShareVideo video = new ShareVideo.Builder().setLocalUrl( uri ).build();

		ShareDialog dialog = new ShareDialog(this );
		dialog.registerCallback( callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess( Sharer.Result result) {
				// A success may carry no post id; the upload notice is shown only when one is
				// present, and the activity finishes either way.
				if( !TextUtils.isEmpty( result.getPostId() ) ) {
					Toast.makeText(FacebookSharingActivity.this, "Facebook will upload your video automatically.", Toast.LENGTH_SHORT).show();
					Timber.d("%s", result.getPostId());
				}
				finish();
			}

			@Override
			public void onCancel() {
				Timber.d("Sharing cancelled");
				finish();
			}

			@Override
			public void onError( FacebookException error) {
				Toast.makeText(FacebookSharingActivity.this, "Sharing to Facebook failed.", Toast.LENGTH_LONG ).show();
				Timber.e( error );
				finish();
			}

		} );

		// AUTOMATIC lets the SDK choose how the dialog is presented.
		dialog.show(new ShareMediaContent.Builder().addMedium(video).build(), ShareDialog.Mode.AUTOMATIC);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data);

		// Without this forwarding the registered callback is never called, so the activity would
		// not finish after sharing.
		callbackManager.onActivityResult( requestCode, resultCode, data);
	}
}
