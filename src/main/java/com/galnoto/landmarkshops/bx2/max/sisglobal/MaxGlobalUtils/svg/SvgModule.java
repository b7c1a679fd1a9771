/*
 * Configures Glide so SVG data can be loaded: an InputStream decoder produces SVG objects, and a
 * transcoder turns those into a PictureDrawable for display.
 */
package com.galnoto.landmarkshops.bx2.max.sisglobal.MaxGlobalUtils.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.q(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.c(InputStream.class, SVG.class, new SvgStreamDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's scan of the manifest for legacy module declarations, leaving this
        // module as the configuration source.
        return false;
    }
}
