/*
 * A single utility object gathers unrelated helpers: view-visibility checks, image type and
 * orientation sniffing through a list of parsers, text and buffer reading, HTTP header building
 * with validation, an opt-out overlay for ad views, note-room rows kept in a content provider, and
 * helpers for Kotlin reflection, serialization and duration units. A few groups call each other:
 * addOptOutToContainer feeds addOptOutButtons, which uses createOptOutLayoutParams and
 * ClickListener, and both of overloads run every pair through checkName and checkValue. The only
 * shared mutable state is logLevel, which writeLog reads on every call. The suppressions and
 * opt-in at the top let the code reach internal library declarations such as
 * throwSubtypeNotRegistered and format.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.fsn.cauly.ads

import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.fsn.cauly.R
import com.fsn.cauly.blackdragoncore.contents.BrowserLauncher
import com.callalin.nxplay.NXPFirebaseMessagingService
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup
import com.callalin.nxplay.util.NXPUtil
import com.squareup.moshi.internal.Util
import dev.romainguy.kotlin.math.Quaternion
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import okhttp3.Headers
import okhttp3.internal.format
import okhttp3.internal.isSensitiveHeader
import okio.Buffer
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureBuildingUtilsKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.util.Check
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import kotlin.time.DurationUnit

object CaulyHelper {

    /**
     * Threshold for writeLog: a message is printed only when its level is at most this value, so
     * the default of 3 lets levels 1 to 3 through and drops 4 and 5.
     */
    @JvmField
    var logLevel = 3

    @JvmStatic
    fun getInvisibleReason(view: View): String? {
        // The branches are checked in order, so a detached view reports "notAttached" whatever its
        // visibility, and GONE and INVISIBLE are named before the catch-all for any other
        // non-VISIBLE value. Alpha counts only when it is exactly zero, and null means all five
        // checks passed; parent visibility and on-screen bounds are not examined.
        return when {
            !view.isAttachedToWindow -> {
                "notAttached"
            }

            view.visibility == View.GONE -> {
                "viewGone"
            }

            view.visibility == View.INVISIBLE -> {
                "viewInvisible"
            }

            view.visibility != View.VISIBLE -> {
                "viewNotVisible"
            }

            view.alpha == 0f -> {
                "viewAlphaZero"
            }

            else -> {
                null
            }
        }
    }

    /**
     * A safe cast that returns the same encoder when it is already a JsonEncoder; any other format
     * fails at once with an IllegalStateException that names the actual encoder class.
     */
    @JvmStatic
    fun Encoder.asJsonEncoder(): JsonEncoder =
        this as? JsonEncoder ?: throw IllegalStateException(
            "This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${this::class}"
        )

    /**
     * The decoder counterpart of asJsonEncoder, with the same cast-or-throw rule.
     */
    @JvmStatic
    fun Decoder.asJsonDecoder(): JsonDecoder =
        this as? JsonDecoder ?: throw IllegalStateException(
            "This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${this::class}"
        )

    @JvmStatic
    @Throws(IOException::class)
    fun getType(
        imageHeaderParsers: List<ImageHeaderParser>,
        inputStream: InputStream?,
        byteArrayPool: LruArrayPool,
    ): ImageHeaderParser.ImageType {
        // A null stream skips all parsers and reports UNKNOWN; with an empty parser list the
        // result is UNKNOWN too.
        if (null == inputStream) return ImageHeaderParser.ImageType.UNKNOWN
        val stream = if (inputStream.markSupported()) {
            inputStream
        } else {
            // Each parser needs mark and reset, so a stream without them is wrapped in a buffered
            // stream that borrows its buffer from byteArrayPool.
            RecyclableBufferedInputStream(inputStream, byteArrayPool)
        }

        // The mark limit bounds how far parsers may read before reset can still rewind to the
        // start.
        stream.mark(5242880)
        var result = ImageHeaderParser.ImageType.UNKNOWN
        for (parser in imageHeaderParsers) {
            try {
                result = parser.getType(stream)
            } finally {
                // The reset runs in finally, so every parser starts from the first byte even if
                // the one before it threw; the exception itself still propagates to the caller.
                stream.reset()
            }
            // The first parser that recognises the data wins, so the order of the list decides
            // between parsers that would disagree.
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                break
            }
        }
        return result
    }

    @JvmStatic
    fun getType(
        imageHeaderParsers: List<ImageHeaderParser>,
        buffer: ByteBuffer?,
    ): ImageHeaderParser.ImageType {
        if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN
        var result = ImageHeaderParser.ImageType.UNKNOWN
        for (parser in imageHeaderParsers) {
            try {
                result = parser.getType(buffer)
            } finally {
                // The buffer is set back to absolute position 0 rather than to the position it had
                // on entry, so a buffer passed in with a non-zero position comes back at 0.
                buffer.position(0)
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                break
            }
        }
        return result
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getOrientation(
        imageHeaderParsers: List<ImageHeaderParser>,
        inputStream: InputStream?,
        byteArrayPool: LruArrayPool,
    ): Int {
        // Here -1 stands for an unknown orientation, both for a null stream and when no parser
        // gives an answer.
        if (inputStream == null) return -1
        val stream = if (inputStream.markSupported()) {
            inputStream
        } else {
            RecyclableBufferedInputStream(inputStream, byteArrayPool)
        }

        stream.mark(5242880)
        var result = -1
        for (parser in imageHeaderParsers) {
            try {
                // Uses the same mark, reset and first-answer-wins loop as the stream version of
                // getType, except that each parser also gets the array pool.
                result = parser.getOrientation(stream, byteArrayPool)
            } finally {
                stream.reset()
            }
            if (result != -1) {
                break
            }
        }
        return result
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Reader.readText(): String {
        // Copies the reader to its end into a StringWriter and returns the collected text; the
        // reader itself is not closed here.
        val buffer = StringWriter()
        copyTo(buffer)
        return buffer.toString()
    }

    @JvmStatic
    fun Buffer.isProbablyUtf8(): Boolean {
        try {
            val prefix = Buffer()
            // At most 64 bytes are copied into a separate buffer, so the receiver's contents and
            // read position are left untouched.
            val byteCount = size.coerceAtMost(64)
            copyTo(prefix, 0, byteCount)
            // Only the first 16 code points are inspected. Any control character other than
            // whitespace, such as NUL, makes the buffer count as binary, while tab, CR and LF
            // pass.
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    @JvmStatic
    fun Quaternion.normalize(): Quaternion {
        // Squared length of the quaternion. Example: (0, 0, 3, 4) gives 25, so the scale is 1/5
        // and the result is (0, 0, 0.6, 0.8). An all-zero quaternion gives an infinite scale, and
        // every component comes out NaN.
        val i = x * x + y * y + z * z + w * w
        val invSqrt = 1f / kotlin.math.sqrt(i)
        return Quaternion(
            x * invSqrt,
            y * invSqrt,
            z * invSqrt,
            w * invSqrt,
        )
    }

    @JvmStatic
    fun AssetManager.readBuffer(path: String): ByteBuffer {
        val src: InputStream = open(path)
        // The array is sized from available() and filled with a single read call; use closes the
        // asset stream afterwards, even if the read throws.
        val bytes = src.use {
            val bytes = ByteArray(it.available())
            it.read(bytes)
            bytes
        }
        return ByteBuffer.wrap(bytes)
    }

    @JvmStatic
    inline fun BufferedReader.forEachLine(action: (String) -> Unit): Unit =
        useLines { lines -> lines.forEach(action) }

    @JvmStatic
    @Suppress("EXPOSED_RECEIVER_TYPE")
    val Caller<*>.arity: Int
        get() = parameterTypes.size

    @JvmStatic
    fun invoke(check: Check, functionDescriptor: JavaMethodDescriptor): String? {
        // Returns null when the descriptor passes the check, or the check's description when it
        // fails, so a non-null result is the reason for failing.
        return if (check.check(functionDescriptor)) null else check.description
    }

    @JvmStatic
    fun writeLog(level : Int, msg : String){
        if(logLevel >= level){
            // Levels outside 1 to 5 match no branch, so nothing is printed even when the threshold
            // is met.
            when(level) {
                1 -> Log.e("Cauly", msg);
                2 -> Log.w("Cauly", msg);
                3 -> Log.i("Cauly", msg);
                4 -> Log.d("Cauly", msg);
                5 -> Log.v("Cauly", msg);
            }
        }
    }

    @JvmStatic
    fun addOptOutButtons(layout: RelativeLayout?, e : AdConfig?, i : AdInfo2?) {
        try {
            // Nothing happens unless all inputs are present and the ad has opt-out enabled; any
            // exception thrown below is swallowed by the empty catch.
            if(i != null && e != null && layout != null && e.context != null && i.optOutEnabled) {
                var optout = layout.findViewWithTag<View>("optout");
                var optout_exp = layout.findViewWithTag<View>("optout_exp");
                // Reuse path: both tagged views already exist, so the short button is shown again,
                // the expanded image is hidden, and both are brought to the front above
                // later-added ad content.
                if (optout != null && optout_exp != null) {
                    optout.visibility = View.VISIBLE;
                    optout.bringToFront();
                    optout_exp.visibility = View.GONE;
                    optout_exp.bringToFront();
                    // The reuse path passes 0 as the last OptOutClickListener argument, while the
                    // freshly built path passes 1.
                    optout_exp.setOnClickListener(OptOutClickListener(e, i, 0))
                } else {
                    val optoutButton = ImageView(e.context);
                    optoutButton.scaleType = ImageView.ScaleType.FIT_XY;
                    // The tags are how a later call finds these views again through
                    // findViewWithTag and takes the reuse path instead of adding another pair.
                    optoutButton.tag = "optout";
                    optoutButton.setImageResource(R.drawable.optout);

                    val optoutExp = ImageView(e.context);
                    optoutExp.scaleType = ImageView.ScaleType.FIT_XY;
                    optoutExp.tag = "optout_exp";
                    optoutExp.setImageResource(R.drawable.optout_exp);

                    // Clicking the small button hides it and shows the wider expanded image, whose
                    // own click goes to OptOutClickListener.
                    optoutButton.setOnClickListener(ClickListener(optoutButton, optoutExp));
                    optoutExp.setOnClickListener(OptOutClickListener(e, i, 1))

                    // The button is 15 by 15 dp and the expanded image 56 by 15 dp; both get the
                    // same corner anchor, so the expanded image covers the spot the button
                    // occupied.
                    var layoutParams =
                        CaulyHelper.createOptOutLayoutParams(e, DisplayUtils.dpToPx(e.context, 15.0f), DisplayUtils.dpToPx(e.context, 15.0f));
                    layout.addView(optoutButton, layoutParams);

                    layoutParams =
                        CaulyHelper.createOptOutLayoutParams(e, DisplayUtils.dpToPx(e.context, 56.0f), DisplayUtils.dpToPx(e.context, 15.0f));
                    layout.addView(optoutExp, layoutParams);

                    // The expanded image starts hidden, so only the small button is visible until
                    // it is clicked.
                    optoutExp.visibility = View.GONE;
                }
            }
        }
        catch (err : java.lang.Exception){}
    }

    @JvmStatic
    fun createOptOutLayoutParams(e : AdConfig, width : Int, height : Int): RelativeLayout.LayoutParams {
        val layoutParams =
            RelativeLayout.LayoutParams(width, height);
        // Ad types 2, 9 and 4 put the overlay in the bottom-right corner with 10 dp margins; every
        // other type puts it top-right with 3 dp margins, the top placement coming from
        // RelativeLayout's default vertical alignment.
        if (e.adType == 2 || e.adType == 9 || e.adType == 4) {
            layoutParams.rightMargin = DisplayUtils.dpToPx(e.context, 10.0f);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(e.context, 10.0f);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.rightMargin = DisplayUtils.dpToPx(e.context, 3.0f);
            layoutParams.topMargin = DisplayUtils.dpToPx(e.context, 3.0f);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return layoutParams;
    }

    @JvmStatic
    fun createNoteRoom(context : Context, group : NXPAPINexonComNoteGroup) : String {
        var noteRoomID = "";
        try {
            // The room ID has the form a.b-c.d@g, built from the two pairs of serial fields and
            // the game code; for example "11.22-33.44@g1". The second createNoteRoom overload
            // splits exactly this form apart again.
            noteRoomID =
                group.sNexonSN + "." + group.sCharacterSN + "-" + group.rNexonSN + "." + group.rCharacterSN + "@" + group.gameCode;

            val args = arrayOf(noteRoomID);

            // A non-null cursor is required; a null one throws, the exception is swallowed by the
            // catch, and the already built ID is still returned.
            var c = context.contentResolver.query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID=?", args, null)
            var isExist = false;
            if (c!!.moveToFirst()) {
                isExist = true;
            }
            c.close();

            // The insert copies the group's "s" fields into the target columns and its "r" fields
            // into the user's own columns.
            if (!isExist) {
                val values = ContentValues();
                values.put("noteRoomID", noteRoomID);
                values.put("targetNexonSN", group.sNexonSN);
                values.put("targetCharacterSN", group.sCharacterSN);
                values.put("targetCharacterNickName", group.sCharacterNickname);
                values.put("nexonSN", group.rNexonSN);
                values.put("characterSN", group.rCharacterSN);
                values.put("characterNickname", group.rCharacterNickname);
                values.put("gameName", group.gameName);
                values.put("gameCode", group.gameCode);


                context.contentResolver.insert(NXPSettings.NoteRoom.CONTENT_URI, values)

            } else {
                // When the row already exists, only the two nicknames and the game name are
                // refreshed; the serial numbers and game code stay as first stored.
                val values = ContentValues();
                values.put("targetCharacterNickName", group.sCharacterNickname);
                values.put("characterNickname", group.rCharacterNickname);
                values.put("gameName", group.gameName);

                context.contentResolver.update(
                    NXPSettings.NoteRoom.CONTENT_URI,
                    values,
                    "noteRoomID = ?",
                    args
                );


                // A broadcast is sent only when the room being updated is the one recorded as
                // current, so an open chat screen can pick up the new nickname.
                if (NXPFirebaseMessagingService.currentNoteRoomID == noteRoomID) {
                    NXPUtil.sendNXPBroadCast(
                        context,
                        "com.callalin.nxplay.chatting.action.UPDATE_NOTE_NICKNAME"
                    );
                }
            }

        } catch (ex: java.lang.Exception) {

        }
        // The ID is returned even when the provider query, insert or update failed, since those
        // errors are swallowed above.
        return noteRoomID;
    }

    @JvmStatic
    fun createNoteRoom(context : Context, noteRoomID : String?, game_name : String?, targetNickname : String?, nickname : String?) {
        if (!TextUtils.isEmpty(noteRoomID)) {
            try {
                // Splits on '.', '-' and '@', so "11.22-33.44@g1" becomes [11, 22, 33, 44, g1].
                // Fewer than five pieces makes the indexing below throw, which the catch swallows,
                // so nothing is written. A serial number that itself contains one of these
                // characters shifts every later piece.
                val arr = noteRoomID!!.split(("[.@\\-]").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray();

                val targetSN = arr[0];
                val targetCharSN = arr[1];

                val mySN = arr[2];
                val myCharSN = arr[3];

                val gameCode = arr[4];

                val args = arrayOf(noteRoomID);

                var c = context.contentResolver.query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID=?", args, null)
                var isExist = false;
                if (c!!.moveToFirst()) {
                    isExist = true;
                }
                c.close();

                // Follows the same query-then-insert-or-update steps as the group overload, but
                // never sends the nickname broadcast.
                if (!isExist) {
                    val values = ContentValues();
                    values.put("noteRoomID", noteRoomID);
                    values.put("targetNexonSN", targetSN);
                    values.put("targetCharacterSN", targetCharSN);
                    values.put("targetCharacterNickName", targetNickname);
                    values.put("nexonSN", mySN);
                    values.put("characterSN", myCharSN);
                    values.put("characterNickname", nickname);
                    values.put("gameName", game_name);
                    values.put("gameCode", gameCode);


                    context.contentResolver.insert(NXPSettings.NoteRoom.CONTENT_URI, values);

                } else {
                    val values = ContentValues();
                    values.put("targetCharacterNickName", targetNickname);
                    values.put("characterNickname", nickname);
                    values.put("gameName", game_name);

                    context.contentResolver.update(
                        NXPSettings.NoteRoom.CONTENT_URI,
                        values,
                        "noteRoomID = ?",
                        args
                    );

                }

            } catch (ex: java.lang.Exception) {

            }
        }
    }

    @JvmStatic
    fun openOptOutPage(e : AdConfig?, i : AdInfo2?) {
        if(e != null && i != null) {
            // The query string carries the ad code from the config, a value looked up under "GID",
            // and the ad's own code; none of the parts is URL-encoded here.
            val url = "http://rd.cauly.co.kr/opt-out?sdk_type=native&platform=Android" +
                    "&code=" + e.code +
                    "&scode=" + EnumEntriesFactory.getValue(e.context, "GID") +
                    "&ad_cd=" + i.adCode;
            BrowserLauncher.open(e.context, i, url, "", e.launchOption);
        }
    }

    @JvmStatic
    fun of(vararg inputNamesAndValues: String): Headers {
        // An odd count fails with IllegalArgumentException before anything is copied; an empty
        // argument list yields empty Headers.
        require(inputNamesAndValues.size % 2 == 0) { "Expected alternating header names and values" }
        @Suppress("UNCHECKED_CAST")
        val namesAndValues = inputNamesAndValues.clone() as Array<String?>
        // Every element, name or value, is null-checked and trimmed; for example (" Accept ", "
        // text/html ") becomes ("Accept", "text/html").
        for (i in namesAndValues.indices) {
            val name = namesAndValues[i] ?: throw IllegalArgumentException("Headers cannot be null")
            namesAndValues[i] = name.trim()
        }

        // Ensure name and values are properly formatted
        for (i in 0 until namesAndValues.size - 1 step 2) {
            val name = namesAndValues[i]!!
            val value = namesAndValues[i + 1]!!
            checkName(name)
            checkValue(value, name)
        }

        // Validation has already run on the trimmed pairs, so headersOf receives cleaned input.
        @Suppress("UNCHECKED_CAST")
        return Headers.headersOf(*(namesAndValues as Array<String>))
    }

    @JvmStatic
    fun of(headers: Map<String, String>): Headers {
        // Make a defensive copy and clean it up.
        val namesAndValues = arrayOfNulls<String>(headers.size * 2)
        var i = 0
        for ((key1, value1) in headers) {
            val name = key1.trim()
            val value = value1.trim()
            checkName(name)
            checkValue(value, name)

            namesAndValues[i] = name
            namesAndValues[i + 1] = value
            i += 2
        }

        @Suppress("UNCHECKED_CAST")
        return Headers.headersOf(*(namesAndValues as Array<String>))
    }

    @JvmStatic
    fun checkName(name: String) {
        // A name must be non-empty, and every character must be printable ASCII other than space
        // (codes 33 to 126); the error shows the bad character in hex together with its index.
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require(c.code > 32 && c.code < 127) {
                format(
                    "Unexpected char %#04x at %d in header name: %s",
                    c.code,
                    i,
                    name
                )
            }
        }
    }

    @JvmStatic
    fun checkValue(value: String, name: String) {
        // An empty value passes. Each character must be a tab or lie in the range 32 to 126, so
        // control characters and any non-ASCII character are rejected.
        for (i in value.indices) {
            val c = value[i]
            require(c.code == 9 || c.code in 32..126) {
                // For a name that isSensitiveHeader matches, the value is left out of the error
                // message and only the character, index and name are reported.
                val toPrint = if (isSensitiveHeader(name)) "" else "$value: "
                toPrint + format("Unexpected char %#04x at %d in %s value", c.code, i, name)
            }
        }
    }

    /**
     * Hides the first view and shows the second one when clicked.
     */
    class ClickListener(val firstRef: View, val secondRef: View) : View.OnClickListener {
        /**
         * The swap is one-way: nothing in this listener shows the first view again, and only a
         * later addOptOutButtons call on its reuse path restores it.
         */
        override fun onClick(view: View) {
            this.firstRef.visibility = View.GONE;
            this.secondRef.visibility = View.VISIBLE;
        }
    }

    @JvmStatic
    fun checkWindowSizeStep(size: Int) {
        // Returns when size is positive; any other size reaches the throw below with the second
        // message, because the first branch's condition is false.
        if (2 > 0 && size > 0) {
            return
        }
        val message = when {
            2 <= 0 -> "size 2 must be greater than zero."
            else -> "Both size 2 and step $size must be greater than zero."
        }
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun tail(fqName: FqName, parent: FqName): FqName {
        val fname = fqName.asString()
        val pname = parent.asString()
        // Strips parent from the front of fqName only at a segment boundary. Examples:
        // tail("a.b.c", "a") is "b.c"; tail("ab.c", "a") stays "ab.c" because the character after
        // the prefix is not a dot; an equal pair gives ROOT; a root parent returns fqName
        // unchanged.
        if (fqName == parent || parent.isRoot || (fname.startsWith(pname) && fname[pname.length] == '.')) {
            if (parent.isRoot) return fqName
            if (fqName == parent) return FqName.ROOT
            return FqName(fname.substring(pname.length + 1))
        }
        return fqName
    }

    @JvmStatic
    fun validateMainThread() {
        // Compares the loopers by identity and throws IllegalStateException on any thread other
        // than the main one, including threads that have no looper at all.
        check(Looper.getMainLooper() === Looper.myLooper()) { "Must be called from the main thread." }
    }

    @JvmStatic
    fun resolveAnnotations(
        c: LazyJavaResolverContext,
        annotationsOwner: JavaAnnotationOwner,
    ): LazyJavaAnnotations {
        // Builds lazily resolved annotations for the owner within the given resolver context,
        // passing false as the third constructor argument.
        return LazyJavaAnnotations(c, annotationsOwner, false)
    }

    @JvmStatic
    fun signature(classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
        // A class with a Java counterpart uses that Java class's internal name; others get a
        // computed one. Result is "internalName.descriptor", as the library builds it.
        return MethodSignatureBuildingUtilsKt.signature(SignatureBuildingComponents.INSTANCE, classDescriptor, jvmDescriptor)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun findPolymorphicSerializer(serializer: AbstractPolymorphicSerializer<*>, decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<*> {
        val baseClass = serializer.baseClass as KClass<Any>
        // A subtype registered by name is preferred; only then is the default provider asked (the
        // module's own lookup). A null name goes to both lookups. With neither, it throws.
        val strategy: DeserializationStrategy<*>? = decoder.serializersModule.getPolymorphic(baseClass, klassName)
        return strategy ?: throwSubtypeNotRegistered(klassName, baseClass)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun findPolymorphicSerializer(serializer: AbstractPolymorphicSerializer<*>, encoder: Encoder, value: Any): SerializationStrategy<*> {
        val baseClass = serializer.baseClass as KClass<Any>
        // A value that is not an instance of the base class always fails, even if its class is
        // registered elsewhere. Otherwise the module's own lookup: its class, then the default.
        val strategy: SerializationStrategy<*>? = if (baseClass.isInstance(value)) {
            encoder.serializersModule.getPolymorphic(baseClass, value)
        } else {
            null
        }
        if (strategy == null) {
            // throwSubtypeNotRegistered never returns, so the strategy is known to be non-null
            // after this block. Anonymous or local classes have no simple name, so their toString
            // is used in the error.
            val subClass = value::class
            throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
        }
        return strategy
    }

    @JvmStatic
    fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        // Converts one source unit into the target unit. Seconds to milliseconds gives 1000, so
        // the value is multiplied by 1000. Milliseconds to seconds truncates to 0, so the value is
        // instead divided by 1000, which is one second expressed in milliseconds.
        val result = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit).toDouble()
        if (result > 0) return value * result
        return value / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
    }

    @JvmStatic
    fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        // TimeUnit.convert truncates toward zero when the target is coarser and saturates at
        // Long.MIN_VALUE or Long.MAX_VALUE when the result would overflow.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

    @JvmStatic
    fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        // Performs the same call as convertDurationUnit for Long values, so it has the same
        // truncation and saturation behaviour.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

    @JvmStatic
    fun addOptOutToContainer(e : AdConfig?, i : AdInfo2?) {
        if(e != null && i != null) {
            try {
                val container = e.container;
                // Only the ViewGroup check guards the cast to RelativeLayout; any other ViewGroup
                // makes the cast throw, which the catch swallows, so no buttons are added.
                if (container is ViewGroup) {
                    val layout = container as RelativeLayout;
                    addOptOutButtons(layout, e, i);
                }
            }
            catch (ex: java.lang.Exception){}
        }
    }

    @JvmStatic
    fun getTextByMessageType(context: Context, messageType: Int, message: String?): String {
        // Codes 2 and 52 become the photo placeholder text, and 101 to 104 the skill-talk text,
        // whatever the message holds. Any other code returns the message itself, or an empty
        // string when it is null or empty.
        when (messageType) {
            2, 52 -> return context.getString(com.callalin.nxplay.R.string.chatroom_include_photo);
            101, 102, 103, 104 ->
                return context.getString(com.callalin.nxplay.R.string.chatroom_include_skilltalk)
            else -> if (!TextUtils.isEmpty(message)) {
                return message!!
            }
        }
        return ""
    }

    @JvmStatic
    fun KClassifier.getJvmErasure(): KClass<*> {
        return when (this) {
            is KClass<*> -> this
            is KTypeParameter -> {
                // For a type parameter the erasure comes from its bounds: a bound that is a
                // concrete class is preferred, otherwise the first bound is used. For example,
                // with T : Comparable<T> the result is Comparable. Recursing on the chosen bound
                // handles a bound that is itself a type parameter, and a parameter with no bounds
                // erases to Any.
                val bounds = this.upperBounds
                // Prefer a bound that is a real class over interfaces and annotations.
                val upperBound = bounds.firstOrNull {
                    val boundClass = (it.classifier as? KClass<*>)?.java
                    boundClass != null && !boundClass.isInterface && !boundClass.isAnnotation
                } ?: bounds.firstOrNull()
                upperBound?.getJvmErasure() ?: Any::class
            }
            else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }
    }

    @JvmStatic
    fun KType.getJvmErasure(): KClass<*> {
        // A type without a classifier, such as an intersection type, cannot be erased and throws
        // KotlinReflectionInternalError.
        return classifier?.getJvmErasure() ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

    @JvmStatic
    fun hasBuiltinSpecialPropertyFqName(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
        // The short-name test is a cheap filter that runs before any fully qualified name is
        // computed.
        if (callableMemberDescriptor.name !in BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES()) return false
        if (DescriptorUtilsKt.fqNameOrNull(callableMemberDescriptor) in BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES() &&
            callableMemberDescriptor.valueParameters.isEmpty()
        ) {
            return true
        }
        // A member that is not itself a special property qualifies only when it is a built-in
        // member overriding one, found by recursing up its overridden descriptors; the recursion
        // ends at declarations that override nothing.
        if (!KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) return false
        return callableMemberDescriptor.overriddenDescriptors.any { hasBuiltinSpecialPropertyFqName(it) }
    }

    @JvmStatic
    fun create(message: String, types: Collection<KotlinType>): MemberScope {
        val memberScopes = types.map { it.memberScope }
        // Empty member scopes are dropped first, so the count below considers only the scopes that
        // can contribute members.
        val scopeList = ScopeUtilsKt.listOfNonEmptyScopes(memberScopes)
        val scope: MemberScope = when (scopeList.size) {
            0 -> MemberScope.Empty.INSTANCE
            1 -> scopeList[0]
            // The library's own chaining (its constructor is private), through its companion.
            else -> (ChainedMemberScope::class.java.getField("Companion").get(null) as ChainedMemberScope.Companion).create(message, scopeList)
        }
        // With no scope or a single scope, that scope is returned directly; only a real chain is
        // wrapped in a lazy adapter.
        if (scopeList.size <= 1) return scope
        return LazyScopeAdapter { scope }
    }

    // Reads the Kotlin class header from the runtime annotations of the class (the library's own
    // reader); null when the class has none.
    @JvmStatic
    fun create(klass: Class<*>): ReflectKotlinClass? {
        return (ReflectKotlinClass::class.java.getField("Factory").get(null) as ReflectKotlinClass.Factory).create(klass)
    }

    @JvmStatic
    fun equals(a: Type?, b: Type?): Boolean {
        // Identity covers both arguments being null and the same instance; a null a with a
        // non-null b matches no branch and ends at false.
        if (a === b) {
            return true
        }
        when (a) {
            is Class<*> -> {
                // A Class and a GenericArrayType count as equal when their component types match,
                // for example int[].class and a generic array of int; a non-array class has a null
                // component type and therefore never matches.
                if (b is GenericArrayType) {
                    return equals(a.componentType, b.genericComponentType)
                }
                return a == b
            }

            is ParameterizedType -> {
                if (b !is ParameterizedType) {
                    return false
                }
                val aTypeArguments = a.actualTypeArguments
                val bTypeArguments = b.actualTypeArguments
                // Owner types are compared recursively, so two null owners match by identity; the
                // type arguments, however, go through Arrays.equals, which uses each element's own
                // equals rather than this method.
                return equals(a.ownerType, b.ownerType) && a.rawType == b.rawType &&
                        Arrays.equals(aTypeArguments, bTypeArguments)
            }

            is GenericArrayType -> {
                if (b is Class<*>) {
                    return equals(b.componentType, a.genericComponentType)
                }
                if (b !is GenericArrayType) {
                    return false
                }
                return equals(a.genericComponentType, b.genericComponentType)
            }

            is WildcardType -> {
                if (b !is WildcardType) {
                    return false
                }
                return Arrays.equals(a.upperBounds, b.upperBounds) && Arrays.equals(a.lowerBounds, b.lowerBounds)
            }

            is TypeVariable<*> -> {
                if (b !is TypeVariable<*>) {
                    return false
                }
                // Type variables match only when they come from the same declaring element,
                // compared by identity, and share a name; any other combination falls through to
                // false.
                if (a.genericDeclaration === b.genericDeclaration && a.name == b.name) {
                    return true
                }
            }
        }
        return false
    }

}
