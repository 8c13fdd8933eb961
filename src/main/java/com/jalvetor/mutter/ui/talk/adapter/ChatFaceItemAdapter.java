/*
 * Fills one emoji grid page. Each string in the array becomes a clickable cell, and one extra cell
 * at the end acts as a delete key. View type 1 marks that last position and creates the delete
 * layout, and type 0 covers all other positions. Clicks are forwarded to the optional
 * FaceSelectListener, and the call is skipped when the listener is null.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;

public class ChatFaceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String[] emojis;
    private FaceSelectListener listener;

    /**
     * Callback for the page's cells: it receives either the chosen emoji string or a press on the
     * delete cell.
     */
    public interface FaceSelectListener {
        void onEmojiSelected(String emoji);
        void onDelete();
    }

    public ChatFaceItemAdapter(String[] emojis, FaceSelectListener listener) {
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the emoji count for the delete cell; an empty array still yields a single
        // delete cell.
        return emojis.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last emoji is the delete cell; with 27 emojis that is
        // position 27.
        if (position == emojis.length) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatFaceItemAdapter.ItemViewHolder) {
            ((ItemViewHolder) holder).bind(emojis[position]);
        } else if (holder instanceof ChatFaceItemAdapter.DelHolder) {
            ((DelHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_face_del, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_face, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView emojiText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.emojiText);
        }

        private void onEmojiClicked(String emoji, View v) {
            if (listener != null ) {
                listener.onEmojiSelected(emoji);
            }
        }

        public void bind(String emoji) {
            emojiText.setText(emoji);
            // The listener is set on every bind because holders are recycled, so the new lambda
            // replaces the one for the emoji previously shown in this cell.
            emojiText.setOnClickListener(v -> onEmojiClicked(emoji, v));
        }
    }

    public class DelHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;

        public DelHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }

        private void onDeleteClicked(View v) {
            if (listener != null ) {
                listener.onDelete();
            }
        }

        public void bind() {
            deleteIcon.setOnClickListener(this::onDeleteClicked);
        }
    }
}
