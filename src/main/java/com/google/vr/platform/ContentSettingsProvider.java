package com.google.vr.platform;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.vr.sdk.proto.SceneProto.Scene;

/**
 * Reads the Scene settings, stored as serialized bytes, from a settings content provider. close
 * releases the client that SettingsProviderFinder acquired.
 */
public final class ContentSettingsProvider
        implements SettingsProvider
{
    private final ContentProviderClient client;
    private final Uri settingsUri;

    public ContentSettingsProvider(ContentProviderClient client, String authority)
    {
        this.client = client;
        this.settingsUri = ProviderUris.buildContentUri(authority, "settings");
    }

    @Override
    public final Scene getSettings()
    {
        Cursor cursor = null;
        try
        {
            cursor = this.client.query(this.settingsUri, null, null, null, null);
            if ((cursor == null) || (!cursor.moveToFirst())) {
                return DefaultSettings.get();
            }
            return MessageNano.mergeFrom(new Scene(), cursor.getBlob(0));
        }
        catch (RemoteException | InvalidProtocolBufferNanoException e)
        {
            return DefaultSettings.get();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void close()
    {
        this.client.release();
    }
}
