/*
 * Binds key labels from a shared list into the cells of a numeric keypad and passes taps to one
 * listener. Position 11 is always drawn as the delete key, whatever the list holds there, and
 * positions 9 and 11 get a grey background. Every other position, including the blank key at 9,
 * shows its list text and reports a key click.
 */
package com.norronor.fanli.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronor.fanli.R;

import java.util.List;

/**
 * 数字键盘的 12 个键：0-8 为 1-9，9 空键，10 为 0，11 删除键
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyHolder> {

    public interface OnKeyboardClickListener {
        void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);

        void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private Context context;
    /**
     * Held by reference rather than copied, so the owner can change labels and refresh the
     * adapter.
     */
    private List<String> datas;
    private OnKeyboardClickListener listener;

    public KeyboardAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyHolder(LayoutInflater.from(context).inflate(R.layout.keyboard_key_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final KeyHolder holder, int position) {
        // The delete flag is fixed when the row is bound, while the position passed to the
        // listener is read at click time from getAdapterPosition.
        final boolean delete = position == 11;
        ((TextView) holder.itemView).setText(delete ? "删除" : datas.get(position));
        holder.itemView.setBackgroundColor(delete || position == 9 ? 0xffe8e8e8 : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener == null) return;
                if (delete) listener.onDeleteClick(v, holder, holder.getAdapterPosition());
                else listener.onKeyClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        KeyHolder(View itemView) {
            super(itemView);
        }
    }
}
