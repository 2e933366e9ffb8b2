/*
 * Narrows Glide's RequestManager so the request builders it hands out are GlideRequest instances
 * and the option sets it stores are GlideOptions. The base class builds requests through as(), and
 * its asBitmap, asGif, asDrawable, asFile, load and download methods reach that call, so each
 * override here only casts the base result to the narrower type. Option setters store their value
 * through setRequestOptions, which wraps plain RequestOptions first.
 */
package com.fenvirel.uilibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * App specific RequestManager that returns {@link GlideRequest} instances
 * and keeps request options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    /**
     * Takes the same arguments as the base constructor; the lifecycle decides when this manager's
     * requests pause, resume and clear.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Request builders are created here; passing this manager links the request back to it,
        // and the resource class fixes the decoded type, e.g. as(Bitmap.class) yields a
        // GlideRequest<Bitmap>.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The base method returns this manager, so the cast matches, and callers can keep chaining
        // on GlideRequests.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap builds its request through the overridden as()
        // above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Like the load overloads below, the base call goes through asDrawable(), so the builder
        // is a GlideRequest<Drawable> that already holds the model.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Carries over the deprecation of the base URL overload.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Covers models with no typed overload; Glide needs a loader registered for the model's
        // type, or the load fails when it runs.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Yields the cached source data as a File instead of a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Chains downloadOnly() with load(model), so the result is a File request for that model.
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of the app type are stored as given; others are copied onto a fresh
        // GlideOptions by apply(), so GlideRequest always finds a GlideOptions here.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
