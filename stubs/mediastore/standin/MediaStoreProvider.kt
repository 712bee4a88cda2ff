// A stand-in for the system's MediaStore provider (authority "media"), which Robolectric lacks and
// which the host device supplies: it answers the images, video, audio and files tables from the
// files on external storage (read afresh on every call), deletes rows with their files, and hands
// out the PendingIntent of MediaStore.createDeleteRequest. Register it for the "media" authority,
// e.g. Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY).
package mediastore.standin

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import java.util.Locale

class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, " +
                "_display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, " +
                "mime_type TEXT, media_type INTEGER)"
        )
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        sync()
        val (where, args) = where(uri, selection, selectionArgs)
        return db.query("files", projection, where, args, null, null, sortOrder)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        sync()
        val (where, args) = where(uri, selection, selectionArgs)
        db.query("files", arrayOf("_data"), where, args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", where, args)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != CREATE_DELETE_REQUEST) return null
        // The system would ask the user first; the intent carries the uris (as clip data) to it,
        // each request its own.
        val intent = Intent(ACTION_DELETE_REQUEST).apply { extras?.let { putExtras(it) } }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)
        return Bundle().apply { putParcelable("result", pendingIntent) }
    }

    /**
     * Every uri gives null here, while the system provider answers an item uri with that item's
     * MIME type.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Nothing is inserted and null comes back, while the system provider adds the row and returns
     * its uri; update below likewise always reports 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    /** The rows a uri names (its media type, or one id), joined with the caller's selection. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>> {
        val segments = uri.pathSegments
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        // Only the second path segment is read, so the volume name is ignored and every volume
        // answers from external storage, unlike the system provider.
        when (segments.getOrNull(1)) {
            "images" -> clauses += "media_type = ${FileColumns.MEDIA_TYPE_IMAGE}"
            "video" -> clauses += "media_type = ${FileColumns.MEDIA_TYPE_VIDEO}"
            "audio" -> clauses += "media_type = ${FileColumns.MEDIA_TYPE_AUDIO}"
        }
        val id = segments.lastOrNull()?.toLongOrNull()
        if (id != null) {
            clauses += "_id = ?"
            args += id.toString()
        }
        if (!selection.isNullOrEmpty()) {
            clauses += "($selection)"
            selectionArgs?.let { args.addAll(it) }
        }
        return Pair(if (clauses.isEmpty()) null else clauses.joinToString(" AND "), args.toTypedArray())
    }

    /** Brings the table in line with the visible files on external storage, keeping known ids. */
    private fun sync() {
        val files = Environment.getExternalStorageDirectory().walkTopDown()
            .onEnter { !it.name.startsWith(".") }
            .filter { it.isFile && !it.name.startsWith(".") }
            .associateBy { it.absolutePath }
        db.beginTransaction()
        try {
            val gone = mutableListOf<String>()
            db.query("files", arrayOf("_data"), null, null, null, null, null).use {
                while (it.moveToNext()) if (it.getString(0) !in files) gone += it.getString(0)
            }
            gone.forEach { db.delete("files", "_data = ?", arrayOf(it)) }
            for ((path, file) in files) {
                val extension = file.extension.lowercase(Locale.ROOT)
                val values = ContentValues().apply {
                    put("_data", path)
                    put("_display_name", file.name)
                    put("_size", file.length())
                    put("date_modified", file.lastModified() / 1000)
                    put("media_type", mediaType(extension))
                    put("mime_type", mimeType(extension))
                }
                if (db.update("files", values, "_data = ?", arrayOf(path)) == 0) {
                    values.put("date_added", System.currentTimeMillis() / 1000)
                    db.insert("files", null, values)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun mediaType(extension: String) = when (extension) {
        in IMAGES -> FileColumns.MEDIA_TYPE_IMAGE
        in VIDEOS -> FileColumns.MEDIA_TYPE_VIDEO
        in AUDIO -> FileColumns.MEDIA_TYPE_AUDIO
        else -> FileColumns.MEDIA_TYPE_NONE
    }

    /**
     * The type is built from the extension, so jpg gives image/jpg and mp3 gives audio/mp3, where
     * the system provider reports image/jpeg and audio/mpeg.
     */
    private fun mimeType(extension: String) = when (extension) {
        in IMAGES -> "image/$extension"
        in VIDEOS -> "video/$extension"
        in AUDIO -> "audio/$extension"
        else -> "application/octet-stream"
    }

    companion object {
        const val CREATE_DELETE_REQUEST = "create_delete_request"
        const val ACTION_DELETE_REQUEST = "mediastore.standin.action.DELETE_REQUEST"
        private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
        private val VIDEOS = setOf("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "m4v", "webm")
        private val AUDIO = setOf("mp3", "aac", "amr", "m4a", "opus", "wav", "ogg", "flac")
    }
}
