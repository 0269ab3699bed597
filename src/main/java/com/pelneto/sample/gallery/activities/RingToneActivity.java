/*
 * Reads the titles of the device's ringtones from a RingtoneManager cursor into RingTone items and
 * shows them in a vertical RecyclerView. The list is built in cursor order, so the position a tap
 * reports is also the cursor row. The click callback uses that position to ask the same manager
 * for the tone's uri, saves the choice and finishes.
 */
package com.pelneto.sample.gallery.activities;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.gallery.adapters.RingToneAdapter;
import com.pelneto.sample.gallery.model.RingTone;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;

/**
 * Lists the device's ring tones. A tap saves the tone's name, list index and uri, then returns
 * to the caller, which started this screen for result with Constant.REQUEST_CODE_RING_TONE.
 */
public class RingToneActivity extends BaseActivity {
    /**
     * Kept as a field because the click callback, which runs later, must read uris from the same
     * manager whose cursor filled the list.
     */
    private RingtoneManager ringtoneManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_tone);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.str_choose_ring_tone));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ringtoneManager = new RingtoneManager(this);
        // Limits the cursor to ringtones, so alarm and notification sounds are left out.
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = ringtoneManager.getCursor();
        ArrayList<RingTone> ringTones = new ArrayList<>();
        // The cursor starts before its first row, so this visits every row once; with no ringtones
        // the list stays empty.
        while (cursor.moveToNext()) {
            RingTone ringTone = new RingTone();
            ringTone.name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            ringTones.add(ringTone);
        }

        RecyclerView rcRingTone = findViewById(R.id.rc_ring_tone);
        rcRingTone.setLayoutManager(new LinearLayoutManager(this));
        RingToneAdapter ringToneAdapter = new RingToneAdapter(this, getLayoutInflater(), new RingToneAdapter.DrawerListener() {
            @Override
            public void onItemClick(RingTone ringTone, int pos) {
                // pos matches the cursor row because items were added in cursor order, e.g. the
                // third title (pos 2) gives the third row's uri.
                Uri uri = ringtoneManager.getRingtoneUri(pos);
                SharePreUtils.getInstance().saveNameSound(RingToneActivity.this, ringTone.name);
                SharePreUtils.getInstance().saveIndexRingTone(RingToneActivity.this, pos);
                // OverlayService plays "content://media" + this, so only the path is kept, for
                // example "/internal/audio/media/10".
                SharePreUtils.getInstance().saveUriSound(RingToneActivity.this, uri.getPath());
                setResult(RESULT_OK);
                finish();
            }
        });
        rcRingTone.setAdapter(ringToneAdapter);
        ringToneAdapter.setDataSource(ringTones);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // No result is set on this path, so the caller receives RESULT_CANCELED and nothing is
        // saved.
        finish();
        return true;
    }
}
