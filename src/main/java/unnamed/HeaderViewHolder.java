package unnamed;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import androidx.recyclerview.widget.RecyclerView;

/** The search result header row, e.g. the spell-correction notice with its link. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final HeaderBinding binding;

    public HeaderViewHolder(HeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bind(Spanned text) {
        binding.title.setText(text);
    }
}
