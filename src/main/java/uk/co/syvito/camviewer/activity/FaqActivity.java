/*
 * Shows a list of questions whose answers expand and collapse on tap. onCreate reads the faq.txt
 * asset line by line into FaqEntry values. It collects them into one list and hands that to the
 * adapter on the main thread. The adapter tracks expanded rows by position in openedRows and
 * rebinds a row when it is toggled. onDestroy clears the subscription and detaches the adapter,
 * and the Up item closes the screen.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.auto.value.AutoValue;
import com.nextbase.driveguard.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.ActivityFaqBinding;
import uk.co.syvito.camviewer.databinding.ListItemFaqBinding;
import uk.co.syvito.camviewer.widget.BoundViewHolder;

@SuppressWarnings("ConstantConditions")
public class FaqActivity extends BaseActivity {

  static class FaqItemViewHolder extends BoundViewHolder<ListItemFaqBinding> {
    protected FaqItemViewHolder(ListItemFaqBinding binding) {
      super(binding);
    }
  }

  @AutoValue
  static abstract class FaqEntry {
    abstract String getTitle();

    abstract String getContent();

    static FaqEntry create(String title, String content) {
      return new AutoValue_FaqActivity_FaqEntry(title, content);
    }

  }

  /**
   * openedRows is keyed by adapter position, and setFaqEntries leaves it untouched.
   */
  static class FaqAdapter extends RecyclerView.Adapter<FaqItemViewHolder> {

    List<FaqEntry> faqEntries = new ArrayList<>();
    Set<Integer> openedRows = new HashSet<>();
    private Context context;

    FaqAdapter(Context context) {
      this.context = context;
    }

    void setFaqEntries(List<FaqEntry> faqEntries) {
      this.faqEntries = faqEntries;
      Timber.d("items: %d", faqEntries.size());
      notifyDataSetChanged();
    }

    @Override
    public FaqItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ListItemFaqBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getRootView().getContext()), R.layout.list_item_faq, parent,
          false);
      FaqItemViewHolder holder = new FaqItemViewHolder(binding);
      // One listener per holder reads the holder's adapter position at click time, so it follows
      // the row the holder currently shows.
      binding.getRoot().setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (openedRows.contains(position)) {
          openedRows.remove(position);
        } else {
          openedRows.add(position);
        }
        // Rebinding only that row lets onBindViewHolder apply the new open state.
        notifyItemChanged(position);
      });
      return holder;
    }

    @Override
    public void onBindViewHolder(FaqItemViewHolder holder, int position) {
      FaqEntry item = faqEntries.get(position);
      ListItemFaqBinding binding = holder.getBinding();
      // Row backgrounds alternate by parity: positions 1, 3 and 5 get primary, while 0, 2 and 4
      // get bg_list_item_odd.
      binding.getRoot().setBackgroundColor(position % 2 == 1
          ? ContextCompat.getColor(context, R.color.primary)
          : ContextCompat.getColor(context, R.color.bg_list_item_odd));
      binding.title.setText(item.getTitle());
      binding.content.setText(item.getContent());
      // Collapsed rows hide the content with GONE so it takes no space; the button shows - when
      // open and + when closed.
      final boolean opened = openedRows.contains(position);
      binding.content.setVisibility(opened ? View.VISIBLE : View.GONE);
      binding.expandButton.setText(opened ? "-" : "+");
    }

    @Override
    public int getItemCount() {
      return faqEntries.size();
    }
  }

  private ActivityFaqBinding binding;

  private CompositeSubscription compositeSubscription = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
    binding.faqList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    FaqAdapter adapter = new FaqAdapter(this);
    binding.faqList.setAdapter(adapter);
    // File format: lines starting with # are skipped, a line starting with 'Question: ' closes the
    // previous entry and starts a new one, and later plain lines join the answer. For example,
    // 'Question: A', 'Answer: B' and 'more' yield title A with content 'B\nmore'.
    compositeSubscription.add(Observable.<FaqEntry>create(emitter -> {
      try (InputStream inputStream = getAssets().open("faq.txt");
           BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
        String line;
        String question = null;
        String answer = "";
        while ((line = reader.readLine()) != null) {
          if (line.startsWith("#")) {
            continue;
          }
          if (line.startsWith("Question: ")) {
            // A new question flushes the previous pair only when both parts are non-empty; the
            // first question finds question still null and emits nothing.
            if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer))
              emitter.onNext(FaqEntry.create(question, answer.trim()));
            question = line.replace("Question: ", "").trim();
            answer = "";
            continue;
          }
          if (line.startsWith("Answer:")) {
            // The text after "Answer:" starts the answer; following plain lines are appended, each
            // on a new line.
            answer = line.replace("Answer:", "").trim();
            continue;
          }
          if (line.startsWith("Answer:")) {
            continue;
          }
          // Blank lines survive as extra newlines inside an answer; only its ends are trimmed when
          // the entry is emitted.
          answer = answer + "\n" + line;
        }
        // Flushes the last entry, which has no following question to trigger it.
        if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer))
          emitter.onNext(FaqEntry.create(question, answer.trim()));
        emitter.onCompleted();
      } catch (IOException e) {
        // toList emits only on completion, so a read failure means no partial list reaches the
        // adapter.
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(adapter::setFaqEntries));
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (getSupportActionBar() != null)
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing stops a late list from reaching the adapter, and detaching the adapter drops the
    // RecyclerView's reference to it.
    compositeSubscription.clear();
    binding.faqList.setAdapter(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    // Up closes the screen and the item counts as handled.
    if (itemId == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
