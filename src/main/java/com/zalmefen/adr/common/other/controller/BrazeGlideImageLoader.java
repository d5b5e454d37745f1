package com.zalmefen.adr.common.other.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.appboy.models.cards.Card;
import com.braze.enums.BrazeViewBounds;
import com.braze.images.IBrazeImageLoader;
import com.braze.models.inappmessage.IInAppMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Braze image loader that routes every image load through Glide using one shared RequestOptions.
 */
public class BrazeGlideImageLoader implements IBrazeImageLoader  {


    private static final String TAG = "com.zalmefen.adr.common.other.controller.d";
    /**
     * setOffline replaces this field rather than mutating it. Every load made afterwards uses the
     * current value.
     */
    private RequestOptions requestOptions = new RequestOptions();

    public BrazeGlideImageLoader() {

    }

    /**
     * Handles retrieving and downloading a {@link Card Card}'s image.
     *
     * @param context    the context.
     * @param card       the card to download an image for.
     * @param imageUrl   the image url that is part of the card
     * @param imageView  the {@link ImageView ImageView} to set the image with
     * @param imageStyle the bounds of the image
     */
    @Override
    public void renderUrlIntoCardView(Context context, final Card card, String imageUrl, ImageView imageView, BrazeViewBounds imageStyle) {
        loadImageIntoView(context, imageUrl, imageView);
    }

    /**
     * Retrieve and asynchronously load an in-app message's image into an {@link ImageView ImageView}
     *
     * @param context    the context
     * @param inAppMessage    the {@link IInAppMessage IInAppMessage} object from Braze
     * @param imageUrl   the url for the in-app message image
     * @param imageView  the {@link ImageView ImageView} to set the image with
     * @param imageStyle the bounds of the image
     */
    @Override
    public void renderUrlIntoInAppMessageView(Context context, IInAppMessage inAppMessage, String imageUrl, ImageView imageView, BrazeViewBounds imageStyle) {
        loadImageIntoView(context, imageUrl, imageView);
    }

    /**
     * Retrieve and load an image synchronously
     *
     * @param context  the context
     * @param extras   the bundle in the push extra
     * @param imageUrl the push image url from Braze
     * @return a {@link Bitmap Bitmap} instance of the image
     */
    @Override
    public Bitmap getPushBitmapFromUrl(Context context, Bundle extras, String imageUrl, BrazeViewBounds bounds) {
        return fetchBitmap(context, imageUrl);
    }

    /**
     * Retrieve and load an in-app message's image synchronously.
     *
     * @param context   the context
     * @param inAppMessage  the {@link IInAppMessage IInAppMessage} object from Braze.
     * @param imageUrl  the image url for the in-app message
     * @param imageView the bounds of the image
     * @return a {@link Bitmap Bitmap} instance for the in-app message.
     */
    @Override
    public Bitmap getInAppMessageBitmapFromUrl(Context context, IInAppMessage inAppMessage, String imageUrl, BrazeViewBounds imageView) {
        return fetchBitmap(context, imageUrl);
    }

    /**
     * Loads the image at the URL into the view using Glide.
     */
    private void loadImageIntoView(final Context context, final String imageUrl, final ImageView imageView) {
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }

    /**
     * Fetch a bitmap synchronously using Glide; blocks the calling thread.
     *
     * @param context  the context
     * @param imageUrl the image URL for the push notification or in-app message.
     * @return a {@link Bitmap Bitmap} instance for the push notification or in-app message, or null on failure.
     */
    private Bitmap fetchBitmap(final Context context, final String imageUrl) {
        try {
            // get() blocks until the bitmap loads, so this must not run on the main thread, where
            // Glide refuses synchronous loads. Any failure, including interruption, yields null.
            return Glide.with(context).asBitmap().apply(requestOptions).load(imageUrl).submit().get();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Enables or disables loading of network resources.
     */
    @Override
    public void setOffline(boolean offline) {
        // With offline true, loads use only Glide's cache and fail when the image is not cached.
        // In that case fetchBitmap returns null. Passing false allows network loads again.
        requestOptions = requestOptions.onlyRetrieveFromCache(offline);
    }
}
