/*
 * Shows a grid of theme thumbnails with a check on each theme flagged selected, and passes each
 * tap to ThemeClickListener. That listener reads and writes this adapter's themes, selectedTheme
 * and prefs. The current theme is read once, in the constructor, from the JSON stored under
 * pref_theme.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.Theme;

import java.util.ArrayList;

import app.ads.PrefsAndAds;

public class ThemeAdapter extends RecyclerView.Adapter{
    public Context context;
    public Theme selectedTheme;
    public PrefsAndAds prefs;
    public ArrayList<Theme> themes;

    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        this.context = context;
        prefs = new PrefsAndAds(context);
        String t = prefs.getStoredString(R.string.pref_theme);
        // Gson yields null when nothing is stored, so selectedTheme may be null.
        selectedTheme = new Gson().fromJson(t, Theme.class);
        this.themes = themes;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        Theme theme = themes.get(position);
        // A local theme names a mipmap resource in getPic. getIdentifier turns that name into an
        // id at run time and returns 0 when no such resource exists.
        if (theme.isLocal()) {
            String pic = theme.getPic();
            int resID = context.getResources().getIdentifier(pic , "mipmap", context.getPackageName());
            themeViewHolder.thumbnail.setImageResource(resID);
        } else {
            // A remote theme loads from getPic through Glide with a 300 ms cross-fade, showing the
            // t1_bg mipmap until the image arrives.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(theme.getPic())
                    .transition(DrawableTransitionOptions.withCrossFade(300));
            requestBuilder.apply(new RequestOptions().placeholder(R.mipmap.t1_bg).centerCrop()).into(themeViewHolder.thumbnail);
        }

        // The check follows each theme's own selected flag, not selectedTheme, so the click
        // listener must update the flags before it refreshes.
        if (theme.isSelected()){
            themeViewHolder.checkView.setVisibility(View.VISIBLE);
        }else{
            themeViewHolder.checkView.setVisibility(View.GONE);
        }
        // A new listener per bind carries this row's theme and position.
        themeViewHolder.thumbnail.setOnClickListener(new ThemeClickListener(this, theme, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.theme_item, parent, false);
        return new ThemeViewHolder(view);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkView;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.image_theme);
            checkView = (ImageView) itemView.findViewById(R.id.image_selected);
        }
    }
}
