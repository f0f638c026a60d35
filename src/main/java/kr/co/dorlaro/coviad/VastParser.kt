/*
 * VastParser is one object that plays many unrelated roles, chosen by classId and fixed by the
 * constructor that built it. Its two untyped slots, xmlText and vastAd, change meaning with that
 * role, and each method casts them to the types it expects. In the main role, parseXml reads a
 * VAST or Error XML string from xmlText, picks a handler by the root element, and fills the VastAd
 * held in vastAd. Other roles reuse the same slots for a grouped LRU map (get, put, removeLast,
 * toString), a write-lock registry, a bucketed decoder registry, an id counter, class-keyed
 * caches, a protobuf extension writer and several UI and link callbacks. A method called on an
 * object built for another role fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package kr.co.dorlaro.coviad

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker.WriteLock
import com.bumptech.glide.provider.ResourceDecoderRegistry
import com.bumptech.glide.util.Preconditions
import com.zenvitec.glide.load.engine.bitmap_recycle.GroupedLinkedMap.LinkedEntry
import com.zenvitec.glide.load.engine.bitmap_recycle.Poolable
import com.zenvitec.glide.load.engine.cache.DiskCacheWriteLocker.WriteLockPool
import com.zenvitec.lib.apiclient.ApiClientComponent
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.iab.omid.library.covi.processor.d
import com.ironsource.adqualitysdk.sdk.StringFog
import com.ironsource.adqualitysdk.sdk.ads.n
import com.ironsource.adqualitysdk.sdk.ads.u14d2
import com.ironsource.adqualitysdk.sdk.ads.u1d20
import com.ironsource.adqualitysdk.sdk.ads.u28b
import com.ironsource.adqualitysdk.sdk.ads.u3a5
import com.ironsource.adqualitysdk.sdk.ads.u403
import com.ironsource.adqualitysdk.sdk.ads.u4ad
import com.ironsource.adqualitysdk.sdk.ads.u6ba
import com.ironsource.adqualitysdk.sdk.ads.ufb54
import com.callalin.nxplay.`NXPActivity$4`
import com.callalin.nxplay.NXPDynamicLinkActivity
import com.callalin.nxplay.NXPExternalLinkManager
import com.callalin.nxplay.R
import com.callalin.nxplay.ar.`NXArMapActivity$16`
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPListAlertDialog
import com.callalin.nxplay.feed.NXPFeedDetailActivity
import com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo
import com.callalin.nxplay.prime.NXPPrimeShopProductListFragment
import com.callalin.nxplay.safetycenter.`NXPLogoutActivity$4`
import io.github.sceneview.gesture.MoveGestureDetector
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.km.KmVariance
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.MetadataExtensions
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmTypeParameterExtension
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
import kotlin.reflect.jvm.internal.impl.protobuf.FieldSet
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.KTypeWrapper
import kotlinx.serialization.internal.ParametrizedCacheEntry
import kotlinx.serialization.internal.ParametrizedSerializerCache
import kotlinx.serialization.json.JsonObjectBuilder
import kr.co.dorlaro.coviad.vast.model.Tracking
import kr.co.dorlaro.coviad.vast.model.VastAd
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.SAXException
import org.xml.sax.SAXParseException
import retrofit2.Retrofit
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

/**
 * 광고 서버로 부터 응답 받은 Vast XML 포맷의 데이터를 파싱한다.
 */
class VastParser : ApiClientComponent, u6ba, OnSuccessListener<PendingDynamicLinkData>, ViewBinding,
    NXPListAlertDialog.NXPOnItemClickListener, ParametrizedSerializerCache<Any?> {

    /**
     * Set once by every constructor. getRoot, onItemClick and toString branch on it, and it
     * records which meaning the two slots carry.
     */
    @JvmField
    val classId: Int

    /**
     * First untyped slot: the raw XML String for parseXml, the list head for the grouped map, the
     * lock map, the bucket order list, a compute function, the id map, an extension iterator, a
     * view or a pending move pair, depending on the role.
     */
    @JvmField
    var xmlText: Any? = null

    /**
     * Second untyped slot: the VastAd filled by parsing, or the key map, lock pool, decoder map,
     * cache, counter, current extension entry or callback owner of the other roles.
     */
    @JvmField
    var vastAd: Any? = null

    companion object {
        /**
         * A shared nullable holder. No code in this class assigns or reads it.
         */
        @JvmField
        var instance: VastParser? = null

        /**
         * Returns the shared TypeAttributes.Empty for an empty list, so callers get that one
         * object instead of a new empty wrapper.
         */
        @JvmStatic
        fun create(attributes: List<TypeAttribute<*>>): TypeAttributes {
            if (attributes.isEmpty()) {
                return TypeAttributes.Empty
            }
            return TypeAttributes(attributes)
        }

        /**
         * trim removes leading and trailing whitespace, including the line breaks and indentation
         * around URLs placed on their own lines inside a tag.
         */
        @JvmStatic
        fun Node.getTextContentFromElement() = textContent.trim()
        /**
         * The receiver must be an Element or the cast throws. getElementsByTagName searches all
         * descendants, not only direct children, so a tag nested deeper is matched as well.
         */
        @JvmStatic
        fun Node.getNodeList(tagName: String): NodeList = (this as Element).getElementsByTagName(tagName)
        /**
         * Gives null when no descendant matches. Callers that add !! turn a missing required tag
         * into a NullPointerException, which parseXml reports as an invalid format.
         */
        @JvmStatic
        fun Node.getFirstNode(tagName: String): Node? = getNodeList(tagName).item(0)
        /**
         * Gives an empty string rather than null when the attribute is absent, so a later toInt on
         * a missing attribute throws NumberFormatException.
         */
        @JvmStatic
        fun Node.getAttributeValue(name : String) = if (attributes != null && attributes.getNamedItem(name) != null) attributes.getNamedItem(name).nodeValue else ""
        /**
         * Splits the query on & and each part on =, filling missing sides with "", and returns the
         * value of the first matching key, not URL-decoded. For a=b=c the value of a is b. A URL
         * with no query makes query null, and the call then throws.
         */
        @JvmStatic
        fun URL.findParameterValue(key : String) = this.query.split("&").map { it.split("=").run { Pair(firstOrNull() ?: "", drop(1).firstOrNull() ?: "") } }.find { it.first == key }?.second
    }

    /**
     * Stores all three values directly; nothing else is set up.
     */
    constructor(classId: Int, xmlText: Any?, flag: Boolean, vastAd: Any?) {
        this.classId = classId
        this.xmlText = xmlText
        this.vastAd = vastAd
    }

    constructor(vastAd: Any?, classId: Int) {
        this.classId = classId
        this.vastAd = vastAd
    }

    constructor(vastAd: Any?, xmlText: Any?, classId: Int) {
        this.classId = classId
        this.vastAd = vastAd
        this.xmlText = xmlText
    }

    /**
     * Role 10. Only the application context is passed on, so the objects built here hold that
     * context and not the one handed in.
     */
    constructor(context: Context, name: String, value: String) {
        classId = 10
        val applicationContext = context.applicationContext
        vastAd = u3a5(applicationContext, name)
        val bytes = u403.ﾒ_2
        val packageName = applicationContext.packageName
        val contextInfo = u28b.ﾒ(applicationContext)
        xmlText = u4ad(packageName, contextInfo, value, bytes)
    }

    /**
     * Role 19: xmlText is the function that computes a value per class and vastAd is the cache
     * that get(Class) fills.
     */
    constructor(compute: Function1<*, *>) {
        classId = 19
        xmlText = compute
        vastAd = ConcurrentHashMap<Class<*>, Any>()
    }

    /**
     * Sets up the slots for roles 3, 5, 6, 9 and 24. Any other id leaves both slots null, so those
     * roles need another constructor or must assign the slots later.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            3 -> {
                // Role 3: the map from key to held lock, plus a pool of released locks, both used
                // by release.
                xmlText = HashMap<String, WriteLock>()
                vastAd = WriteLockPool(1)
            }
            5 -> {
                // Role 5: the bucket names in priority order, plus the entries listed under each
                // bucket.
                xmlText = ArrayList<String>()
                vastAd = HashMap<String, MutableList<Any?>>()
            }
            6 -> {
                // 리스트의 머리 역할을 하는 빈 엔트리
                xmlText = LinkedEntry<Any?, Any?>(null)
                // Maps each key to its list entry so get and put find groups without walking the
                // list.
                vastAd = HashMap<Poolable, LinkedEntry<Any?, Any?>>()
            }
            9 -> {
                // One processor object goes into xmlText and is also passed to u1d20, so both
                // slots refer to the same instance.
                val processor = d(2)
                xmlText = processor
                vastAd = u1d20(processor, 15)
            }
            24 -> {
                // Role 24: the name-to-id map and the counter that getId draws new ids from,
                // starting at 0.
                xmlText = ConcurrentHashMap<String, Int>()
                vastAd = AtomicInteger(0)
            }
            else -> {
            }
        }
    }

    /**
     * Role 25: xmlText is the serializer lookup function and vastAd is the two-level cache used by
     * get(KClass, types).
     */
    constructor(compute: Function2<*, *, *>) {
        classId = 25
        xmlText = compute
        vastAd = ConcurrentHashMap<Class<*>, ParametrizedCacheEntry<Any?>>()
    }

    /**
     * Role 23: vastAd holds the entry that writeUntil will write next, or stays null when the
     * message has no extensions. The iterator in xmlText must be advanced only by writeUntil.
     */
    constructor(message: GeneratedMessageLite.ExtendableMessage<*>) {
        classId = 23
        val iterator = message.extensions.fields.entries.iterator()
        xmlText = iterator
        if (iterator.hasNext()) {
            vastAd = iterator.next()
        }
    }

    /**
     * Role 22: function() adds entries to this builder's content, using className as the enhanced
     * class.
     */
    constructor(builder: JsonObjectBuilder?, className: String) {
        classId = 22
        vastAd = builder
        xmlText = className
    }

    /**
     * Role 21: a one-slot list, plus one JvmTypeParameterExtension for each MetadataExtensions
     * service that ServiceLoader finds.
     */
    constructor(flags: Int, name: String, variance: KmVariance) {
        classId = 21
        xmlText = ArrayList<Any?>(1)
        // One extension per installed metadata extension, found the way the library finds them.
        vastAd = java.util.ServiceLoader.load(MetadataExtensions::class.java, MetadataExtensions::class.java.classLoader)
            .toList().map { _ -> JvmTypeParameterExtension() }
    }

    /**
     * String 포맷의 XML 을 파싱 해서 VastAd 객체에 저장 한다.
     * @throws CoviException
     */
    @Throws(CoviException::class)
    fun parseXml() {
        // The cast and the blank check sit outside runCatching, so a non-String slot throws
        // ClassCastException, and the empty-text CoviException reaches the caller without being
        // wrapped again.
        val xmlText = this.xmlText as String?
        if(xmlText.isNullOrBlank()) throw CoviException("text가 빈 값입니다.")
        // runCatching catches everything thrown while parsing and inside the handlers, including
        // NullPointerException from !! and NumberFormatException from toInt, and turns it into a
        // CoviException below.
        xmlText?.let { runCatching {
            // The text is encoded as UTF-8 bytes, and the parser reads UTF-8 when the XML
            // declaration names no encoding.
            val istream = ByteArrayInputStream(it.toByteArray(charset("utf-8")))

            val builderFactory = DocumentBuilderFactory.newInstance()
            // 외부 엔티티는 해석하지 않는다. 지원하지 않는 파서에서는 무시한다.
            runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            // Each feature has its own runCatching, so a parser that rejects the first setting
            // still gets the second.
            runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            val builder = builderFactory.newDocumentBuilder()
            val doc = builder.parse(istream)
            // Merges adjacent text nodes under the root, so each element's text is held in one
            // node.
            doc.documentElement.normalize()

            val element = doc.documentElement

            // The root name alone chooses the handler. A root that is neither VAST nor Error
            // matches no branch, and vastAd is left as it was, with no error.
            when (element.nodeName) {
                "VAST" -> {
                    // Whether this child is present decides between full ad parsing and reading
                    // the error from an Error URL.
                    if(element.getFirstNode("") != null) vastTypeXml(element) else errorType2Xml(element)
                }
                "Error" -> errorType1Xml(element)
            }
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            // The stack trace is printed first. IO and parser configuration failures keep their
            // own message, and any other failure gets the same invalid-format message.
            when(throwable) {
                is IOException, is ParserConfigurationException -> {
                    // MalformedURLException from errorType2Xml is an IOException, so it lands here
                    // and keeps its own message.
                    throw CoviException(throwable.message)
                }
                is SAXException -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }
                is SAXParseException -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }
                else -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }
            }
        } }
    }


    fun vastTypeXml(element: Element) {
        // The VastAd and its sub-objects are changed in place, so they must already exist before
        // parsing. Fields set before a failure stay set, because nothing is rolled back.
        val vastAd = this.vastAd as VastAd
        val adError = vastAd.adError
        val vendor = vastAd.vendor
        val verification = vastAd.verification
        val nativeItem = vastAd.nativeItem
        val creative = vastAd.creative

        element.getFirstNode("")!!.apply {
            vastAd.adId = getAttributeValue("")
            getFirstNode("InLine")!!.apply {
                vastAd.adSystem = getFirstNode("AdSystem")!!.getTextContentFromElement()
                vastAd.adTitle = getFirstNode("AdTitle")!!.getTextContentFromElement()
                // Every Impression under InLine is added only if the target list already exists.
                // With no list, ?. drops the URL silently.
                getNodeList("Impression").let {
                    for(i in 0 until it.length) {
                        it.item(i).run {
                            creative.trackEvents[""]?.add(Tracking("" , 0.0, this.getTextContentFromElement()))
                        }
                    }
                }
                vastAd.description = getFirstNode("Description")!!.getTextContentFromElement()
                getFirstNode("Creatives")!!.getFirstNode("Creative")!!.apply {
                    // An absent id attribute gives "", so toInt throws, and the whole parse fails
                    // as an invalid format.
                    creative.creativeId = getAttributeValue("").toInt()
                    getFirstNode("Linear")!!.apply {
                        val durationText = getFirstNode("Duration")!!.getTextContentFromElement()
                        creative.duration = durationText.timeFormatToSeconds()

                        // Quartile times are computed from this value. For a 15-second ad:
                        // firstQuartile 375/100 = 3.75, midpoint 750/100 = 7.5, thirdQuartile
                        // 1125/100 = 11.25, complete 15.0.
                        val duration = durationText.timeFormatToSeconds()
                        getFirstNode("TrackingEvents")!!.apply {
                            getNodeList("Tracking").let { nodeList ->
                                for(i in 0 until nodeList.length) {
                                    nodeList.item(i).run {
                                        val event = this.getAttributeValue("event")
                                        val url = this.getTextContentFromElement()
                                        when(event) {
                                            "midpoint" -> {
                                                // Math.rint rounds to the nearest whole number, with
                                                // halves going to the even one. Dividing by 100 then
                                                // keeps two decimals of the percentage share of the
                                                // duration.
                                                creative.trackEvents[""]?.add(Tracking(""  ,  Math.rint(1.0 * duration * 50) / 100, url))
                                            }
                                            "thirdQuartile" -> {
                                                creative.trackEvents[""]?.add(Tracking(""  , Math.rint(1.0 * 75 * duration) / 100 , url))
                                            }
                                            "complete" -> {
                                                creative.trackEvents[""]?.add(Tracking(""  , Math.rint(1.0 * 100 * duration) / 100 , url))
                                            }
                                            "firstQuartile" -> {
                                                creative.trackEvents[""]?.add(Tracking(""  , Math.rint(1.0 * 25 * duration) / 100 , url))
                                            }
                                            "start" -> {
                                                // The start event is stored only when a start list
                                                // already exists, always at time 0.0.
                                                creative.trackEvents["start"]?.add(Tracking("start"  , 0.0 , url))
                                            }
                                            "progress" -> {
                                                // Unlike the fixed events, a progress event creates
                                                // its own list under a key made of the offset
                                                // followed by sec, so each distinct offset gets its
                                                // own group. Blank URLs are skipped, and unknown
                                                // event names are ignored.
                                                val offset = this.getAttributeValue("offset").timeFormatToSeconds()
                                                val eventName = "${offset}sec"
                                                if(url.isNotBlank()) {
                                                    if(!creative.trackEvents.containsKey(eventName)) {
                                                        creative.trackEvents[eventName] = ArrayList()
                                                    }
                                                    creative.trackEvents[eventName]?.add(Tracking( "${offset}progress"  , offset.toDouble(), url))
                                                }
                                            }
                                        }
                                    }
                                } //endOf for
                            }
                        }

                        // VideoClicks may be absent, but when it is present ClickThrough is
                        // required.
                        getFirstNode("VideoClicks")?.apply {
                            creative.videoClicks.apply {
                                clickThrough = getFirstNode("ClickThrough")!!.getTextContentFromElement()
                                getNodeList("ClickTracking").let { nodeList ->
                                    for(i in 0 until nodeList.length) {
                                        // Click trackers are appended, so parsing twice into the
                                        // same VastAd adds them twice.
                                        clickTracking.add(nodeList.item(i).getTextContentFromElement())
                                    }
                                }
                            }
                        }

                        // Only MediaFile entries typed video/mp4 are used, and when several match,
                        // the last one overwrites the earlier ones. A missing width or height
                        // throws on toInt.
                        getFirstNode("MediaFiles")!!.apply {
                            getNodeList("MediaFile").let { nodeList ->
                                for(i in 0 until nodeList.length) {
                                    nodeList.item(i).let {
                                        "type".also { attrName ->
                                            if(it.getAttributeValue(attrName) == "video/mp4") {
                                                creative.mediaFile.apply {
                                                    delivery = it.getAttributeValue("delivery")
                                                    type = it.getAttributeValue("type")
                                                    width = it.getAttributeValue("width").toInt()
                                                    height = it.getAttributeValue("height").toInt()
                                                    url = it.textContent.trim()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } //endOf Linear
                } //endOf Creatives

                // Extensions is required. Each Extension is handled by its type attribute, and
                // unknown types are skipped.
                getFirstNode("Extensions")!!.apply {
                    getNodeList("Extension").let { nodeList ->
                        for(i in 0 until nodeList.length) {
                            nodeList.item(i).let { node ->
                                node.getAttributeValue("type").let { type ->
                                    when (type) {
                                        "AdVerifications" -> {
                                            // All Verification nodes write into one verification
                                            // object, so only the last one remains. A missing
                                            // VerificationParameters is stored as an empty string.
                                            node.getFirstNode("AdVerifications")!!.getNodeList("Verification").let { nodeList1 ->
                                                for(j in 0 until nodeList1.length) {
                                                    nodeList1.item(j).apply {
                                                        getAttributeValue("vendor").also { vendorName ->
                                                            getFirstNode("JavaScriptResource")!!.also{ jsResource ->
                                                                jsResource.getAttributeValue("apiFramework").also { apiFramework ->
                                                                    jsResource.getAttributeValue("browserOptional").also { browserOptional ->
                                                                       jsResource.getTextContentFromElement().also { jrUrl ->
                                                                           getFirstNode("VerificationParameters").also { verificationParameters ->
                                                                               val parameter : String
                                                                               if(verificationParameters != null) {
                                                                                   parameter = verificationParameters.getTextContentFromElement()
                                                                               } else {
                                                                                   parameter = ""
                                                                               }

                                                                              verification.apply {
                                                                                  this.vendor = vendorName
                                                                                  this.apiFramework = apiFramework
                                                                                  this.browserOptional = browserOptional
                                                                                  this.javascriptResourceUrl = jrUrl
                                                                                  this.verificationParameters = parameter
                                                                              }
                                                                           }
                                                                       }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        "play_type" -> {
                                            with(node){
                                               // Tracking children of this extension set play-type
                                               // URLs by their event attribute. Events that match
                                               // neither branch are ignored.
                                               this.getNodeList("Tracking").let { nodeList2 ->
                                                   for(j in 0 until nodeList2.length) {
                                                       nodeList2.item(j).also { node ->
                                                           val event = node.getAttributeValue("event")
                                                           val url = node.getTextContentFromElement()
                                                           when(event) {
                                                               "" -> {
                                                                   vastAd.playTypeAtpUrl = url
                                                               }
                                                               "" -> {
                                                                   vastAd.playTypeCtpUrl = url
                                                               }
                                                           }
                                                       }
                                                   }
                                               }

                                            }
                                        }
                                        "video_aspect_ratio" -> {
                                            with(node) {
                                               // When this extension is present, VideoAspectRatio
                                               // is required, and its text is stored unparsed.
                                               getFirstNode("VideoAspectRatio")!!.also { videoAspectRatioNode ->
                                                   vastAd.videoAspectRatio = videoAspectRatioNode.getTextContentFromElement()
                                               }
                                            }
                                        }
                                        "3rd_vendor" -> {
                                            // Vendor fields are chosen by the attr attribute. A
                                            // repeated attr overwrites the earlier value, and
                                            // unknown attrs are ignored.
                                            node.getNodeList("Vendor").let { nodeList1 ->
                                                for(j in 0 until nodeList1.length) {
                                                    nodeList1.item(j).apply {
                                                        val attr = getAttributeValue("attr")
                                                        val content = getTextContentFromElement()
                                                        when (attr) {
                                                            "name" -> {
                                                                vendor.name = content
                                                            }
                                                            "body" -> {
                                                                vendor.body = content
                                                            }
                                                            "role" -> {
                                                                vendor.role = content
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        "viewable_rate" -> {
                                            with(node) {
                                                // The rate must be a whole number. Text such as 50.5
                                                // makes toInt throw, and the parse fails.
                                                getFirstNode("Rate")!!.also { vrNode ->
                                                    vastAd.viewableRate = vrNode.getTextContentFromElement().toInt()
                                                }
                                            }
                                        }
                                        "native_item" -> {
                                            // Each NativeItem fills one field chosen by attr. A
                                            // repeated attr keeps the last value, and unknown
                                            // attrs are ignored.
                                            node.getNodeList("NativeItem").let { nodeList1 ->
                                                for(j in 0 until nodeList1.length) {
                                                    nodeList1.item(j).apply {
                                                        val attr = getAttributeValue("attr")
                                                        val content = getTextContentFromElement()
                                                        when (attr) {
                                                            "ad_channel" -> {
                                                                nativeItem.adChannel = content
                                                            }
                                                            "title" -> {
                                                                nativeItem.title = content
                                                            }
                                                            "name" -> {
                                                                nativeItem.name = content
                                                            }
                                                            "logo" -> {
                                                                nativeItem.logo = content
                                                            }
                                                            "ad_identity" -> {
                                                                nativeItem.adIdentity = content
                                                            }
                                                            "sub_copy" -> {
                                                                nativeItem.subCopy = content
                                                            }
                                                            "body_copy" -> {
                                                                nativeItem.bodyCopy = content
                                                            }
                                                            "thumbnail" -> {
                                                                nativeItem.thumbnail = content
                                                            }
                                                            "landing_button" -> {
                                                                nativeItem.landingButton = content
                                                            }
                                                            "landing_title" -> {
                                                                nativeItem.landingTitle = content
                                                            }
                                                            "covi_logo" -> {
                                                                nativeItem.coviLog = content
                                                            }
                                                            "end_card" -> {
                                                                nativeItem.endCard = content
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } //endOf let
                            } //endOf let
                        } //endOf for loop
                    }
                } //endOf Extensions
            }
        } //endOf InLine

        //에러객체
        adError.errorCode = ""
        // Reached only after every required node has parsed. After a failure these fields keep
        // their earlier values instead of reporting No Error.
        adError.errorMessage = "No Error"
    }

    fun errorType1Xml(element: Element?) {
        element!!.run {
            (this@VastParser.vastAd as VastAd).run {
                // Takes the first Code and Message anywhere under the root. If either is missing,
                // item(0) is null and the access throws, which parseXml reports as an invalid
                // format.
                val errorCode = element.getElementsByTagName("Code").item(0).textContent.trim()
                val errorMessage = element.getElementsByTagName("Message").item(0).textContent.trim()
                adError.errorCode = errorCode
                adError.errorMessage = errorMessage
            }
        }
    }

    /**
     * Reads the Error element's text as a URL and takes code and message from its query. Values
     * stay percent-encoded, so message=No%20Fill is stored as No%20Fill. A missing parameter fails
     * on !!.
     */
    @Throws(MalformedURLException::class)
    fun errorType2Xml(element: Element?) {
        element!!.run {
            (this@VastParser.vastAd as VastAd).run {
                val errorUrlNode = getFirstNode("Error")!!

                with(errorUrlNode.getTextContentFromElement()) {
                    URL(this).run {
                        val errorCode = findParameterValue("code")!!
                        val errorMessage = findParameterValue("message")!!
                        adError.errorCode = errorCode
                        adError.errorMessage = errorMessage
                    }
                }

            }
        }
    }

    /**
     * Role 22. The builder that block configures yields a signature and its info. These are stored
     * in the JSON builder's content, and a repeated signature replaces the earlier info.
     */
    @Suppress("EXPOSED_PARAMETER_TYPE")
    fun function(name: String, errorsSinceLanguageVersion: String?, block: (FunctionEnhancementBuilder) -> Unit) {
        val content = (vastAd as JsonObjectBuilder).content as MutableMap<String, Any?>
        // The library's own builder for the class in xmlText computes the signature and its info.
        val builder = SignatureEnhancementBuilder().ClassEnhancementBuilder(xmlText as String)
            .FunctionEnhancementBuilder(name, errorsSinceLanguageVersion)
        block(builder)
        val (signature, info) = builder.build()
        content[signature] = info
    }

    fun get(key: Poolable): Any? {
        // Grouped LRU lookup. When an equal key is already mapped, the stored entry keeps its own
        // key and the passed key is handed back through offer.
        val keyToEntry = vastAd as HashMap<Poolable, LinkedEntry<Any?, Any?>>
        var entry = keyToEntry[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            keyToEntry[key] = entry
        } else {
            key.offer()
        }
        // 엔트리를 리스트에서 떼어내 머리 바로 뒤로 옮긴다
        val prev = entry.prev
        // Unlinks the entry before moving it to the front. For a new entry this touches only its
        // own links, so a fresh LinkedEntry must point to itself in both directions.
        prev.next = entry.next
        entry.next.prev = prev
        val head = xmlText as LinkedEntry<Any?, Any?>
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        // Groups created by get have no values list yet, so null counts as empty. Values come out
        // last-in-first-out within a group.
        val size = entry.values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    /**
     * Role 25: a cache by class, then by argument types. putIfAbsent makes racing callers share
     * one class entry and one stored result.
     */
    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?> {
        val cache = vastAd as ConcurrentHashMap<Class<*>, ParametrizedCacheEntry<Any?>>
        val javaClass = key.java
        val entry = cache[javaClass] ?: ParametrizedCacheEntry<Any?>().let { cache.putIfAbsent(javaClass, it) ?: it }
        // Wrapping each KType gives the list a value-based key, so equal type lists find the same
        // cached result.
        val wrappedTypes = types.map { KTypeWrapper(it) }
        val serializers = entry.serializers
        var cached = serializers[wrappedTypes]
        if (cached == null) {
            // Failures are stored as a failed Result too, so a lookup that throws is not retried.
            // Racing misses may run the function more than once, but only the first stored result
            // is returned.
            val result = runCatching {
                (xmlText as (KClass<Any>, List<KType>) -> KSerializer<Any?>?).invoke(key, types)
            }
            cached = serializers.putIfAbsent(wrappedTypes, result) ?: result
        }
        return cached
    }

    /**
     * Ids are handed out in first-request order from 0: the first new name gets 0 and the next
     * gets 1. A name seen before returns its id without locking.
     */
    fun getId(name: String): Int {
        val ids = xmlText as ConcurrentHashMap<String, Int>
        val id = ids[name]
        if (id != null) {
            return id
        }
        val value: Int
        // The map is checked again under its own monitor, so two threads asking for the same new
        // name cannot both draw from the counter.
        synchronized(ids) {
            val existing = ids[name]
            if (existing != null) {
                value = existing
            } else {
                value = (vastAd as AtomicInteger).getAndIncrement()
                ids.putIfAbsent(name, value)
            }
        }
        return value
    }

    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        val bucketPriorityList = xmlText as ArrayList<String>
        if (!bucketPriorityList.contains(bucket)) {
            bucketPriorityList.add(bucket)
        }
        val decoders = vastAd as HashMap<String, MutableList<Any?>>
        var entries = decoders[bucket]
        if (entries == null) {
            entries = ArrayList()
            decoders[bucket] = entries
        }
        return entries
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in xmlText as ArrayList<String>) {
            // A bucket that is named but has no entry list yet is skipped.
            val entries = (vastAd as HashMap<String, List<ResourceDecoderRegistry.Entry<*, *>>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    override fun getRoot(): View {
        // Role 14 wraps a ConstraintLayout. Every other role is assumed to hold a LinearLayout,
        // and the cast throws otherwise.
        return when (classId) {
            14 -> xmlText as ConstraintLayout
            else -> xmlText as LinearLayout
        }
    }

    override fun onItemClick(position: Int) {
        // Role 16 acts only on position 0, where it opens a confirmation dialog for deleting a
        // feed comment. Every other role treats the click as a category pick.
        when (classId) {
            16 -> {
                if (position == 0) {
                    val dialog = NXPAlertDialog((vastAd as `NXArMapActivity$16`).`this$0` as NXPFeedDetailActivity)
                    dialog.setTitle(R.string.feed_comment_delete_confirm_title)
                    dialog.setMessage(R.string.feed_comment_delete_confirm)
                    // NXPActivity$4 is built with this object, the dialog and the code 10. The
                    // negative button gets no listener.
                    dialog.setPositiveButton(R.string.msg_ok, `NXPActivity$4`(this, dialog, 10))
                    dialog.setNegativeButton(R.string.msg_no, null as DialogInterface.OnClickListener?)
                    dialog.show()
                }
            }
            else -> {
                val fragment = (vastAd as `NXPLogoutActivity$4`).`this$0` as NXPPrimeShopProductListFragment
                // The position must be valid in both the label list in xmlText and the fragment's
                // category list, because both are indexed with it.
                fragment.mFilterView.setText((xmlText as ArrayList<*>)[position] as CharSequence)
                fragment.selectedCategoryCode = (fragment.mCategoryList[position] as NXPPointShopCategoryInfo).categoryCode
                val adapter = fragment.mAdapter
                val products = fragment.filteredProductList()
                val arrData = adapter.arrData
                // The adapter's data is replaced in place with the freshly filtered products, and
                // notifyDataSetChanged redraws the whole list.
                arrData.clear()
                arrData.addAll(products)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun onMoveEnd(detector: MoveGestureDetector, event: MotionEvent?) {
        // xmlText holds the pending event and node pair. The stored event is forwarded, not the
        // one passed in.
        val pending = xmlText as Pair<MotionEvent, io.github.sceneview.node.Node?>?
        if (pending != null) {
            val (moveEvent, node) = pending
            node?.onMoveEnd(detector, moveEvent)
        }
        // Cleared after every call, so a second move end without a new pending pair does nothing.
        xmlText = null
    }

    override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
        val activity = vastAd as NXPDynamicLinkActivity
        val linkManager = xmlText as NXPExternalLinkManager
        try {
            // A null link makes !! throw, and the empty catch swallows it and every other failure.
            // The finally block closes the activity in all cases.
            val deepLink: Uri = pendingDynamicLinkData?.link!!
            val map = HashMap<String, String>()
            when (deepLink.host) {
                "deeplink" -> linkManager.linkParse(deepLink.toString().replaceFirst("https", "sampleapp")
                    .replaceFirst("http", "sampleapp").replaceFirst("deeplink/", ""))
                else -> {
                    // Only the two listed hosts with a non-empty value for the checked parameter
                    // take the token path. The value is URL-decoded as UTF-8 before it is stored.
                    if (!TextUtils.isEmpty(deepLink.getQueryParameter(""))
                        && ("app.example".equals(deepLink.host, true) ||
                                "appdev.example".equals(deepLink.host, true))) {
                        // lowercase makes this key landingurl, while the push key below keeps its
                        // mixed case.
                        map.put("landingUrl".lowercase(), "bioauthqrcode")
                        map.put("bioAuthToken", URLDecoder.decode(deepLink.getQueryParameter(""), "UTF-8"))
                        linkManager.goExternal(map)
                    } else if (!TextUtils.isEmpty(deepLink.toString())) {
                        map.put("landingUrl".lowercase(), "inappbrowser")
                        map.put("landingURLForPush", deepLink.toString())
                        linkManager.goExternal(map)
                    }
                }
            }
        } catch (_: Exception) {
        } finally {
            activity.finish()
        }
    }

    /**
     * A new group is linked just before the head, the least recently used end that removeLast
     * reads first. An existing key is handed back through offer, as in get.
     */
    fun put(key: Poolable, value: Any?) {
        val keyToEntry = vastAd as HashMap<Poolable, LinkedEntry<Any?, Any?>>
        var entry = keyToEntry[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            // 새 엔트리는 꼬리(머리 바로 앞)에 붙인다
            val head = xmlText as LinkedEntry<Any?, Any?>
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            keyToEntry[key] = entry
        } else {
            key.offer()
        }
        // The values list is created lazily, and each put appends, so the newest value is taken
        // first.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Each held lock counts its interested threads. Release lowers the count under this object's
     * monitor, and at zero it removes the lock from the map and returns it to the pool.
     */
    fun release(safeKey: String) {
        val writeLock: WriteLock
        synchronized(this) {
            val locks = xmlText as HashMap<String, WriteLock>
            val found = locks[safeKey]
            Preconditions.checkNotNull(found, "Argument must not be null")
            writeLock = found as WriteLock
            val interestedThreads = writeLock.interestedThreads
            // A count below one means there was no matching acquire, so the call stops here before
            // changing anything.
            if (interestedThreads < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + writeLock.interestedThreads)
            }
            writeLock.interestedThreads = interestedThreads - 1
            if (writeLock.interestedThreads == 0) {
                val removed = locks.remove(safeKey)!!
                // Guards that the map still holds this exact lock object under the key. Otherwise
                // the bookkeeping has gone wrong, and the call fails loudly.
                if (removed != writeLock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val lockPool = vastAd as WriteLockPool
                synchronized(lockPool.pool) {
                    // The pool keeps at most 10 spare locks. Any more are dropped.
                    if (lockPool.pool.size < 10) {
                        lockPool.pool.offer(removed)
                    }
                }
            }
        }
        // The unlock runs after the registry monitor is left, so it happens outside this object's
        // lock.
        writeLock.lock.unlock()
    }

    fun removeLast(): Any? {
        // Walks backward from the tail, the least recently used group, and returns that group's
        // newest value. An empty list returns null at once.
        val head = xmlText as LinkedEntry<Any?, Any?>
        var last = head.prev
        while (true) {
            val reachedHead = last == head
            val key = last.key
            if (reachedHead) {
                return null
            }
            var removed: Any? = null
            val size = last.values?.size ?: 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // 값이 없는 엔트리는 리스트와 맵에서 제거한다
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            (vastAd as HashMap<Any?, Any?>).remove(key)
            (key as Poolable).offer()
            last = last.prev
        }
    }

    override fun sessionServiceApi(): SessionServiceApi {
        // Passes the module in xmlText and the Retrofit in vastAd to the generated factory.
        return ApiClientModule_ProvideSessionServiceApiFactory.provideSessionServiceApi(xmlText as ApiClientModule,
            vastAd as Retrofit)
    }

    override fun toString(): String {
        when (classId) {
            6 -> {
                // Lists groups from the front, the most recently used first, as {key:count}. Two
                // groups give GroupedLinkedMap( {a:2}, {b:0} ), and an empty map gives
                // GroupedLinkedMap(  ) with two spaces.
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = xmlText as LinkedEntry<Any?, Any?>
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    builder.append(current.values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Removes the trailing comma and space after the last group.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun unitServiceApi(): UnitServiceApi {
        // Uses the same module and Retrofit pair as sessionServiceApi.
        return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(xmlText as ApiClientModule,
            vastAd as Retrofit)
    }

    fun writeUntil(end: Int, output: CodedOutputStream) {
        // Writes pending extensions whose field number is below end, then stops at the first one
        // at or above end and leaves it in vastAd for the next call. With extensions 5 and 12,
        // writeUntil(10) writes 5 and writeUntil(20) writes 12.
        val iterator = xmlText as Iterator<Map.Entry<GeneratedMessageLite.ExtensionDescriptor, Any?>>
        while (true) {
            val next = vastAd as Map.Entry<GeneratedMessageLite.ExtensionDescriptor, Any?>?
            if (next == null || next.key.number >= end) {
                return
            }
            val descriptor = next.key
            val value = next.value
            val type = descriptor.type
            val number = descriptor.number
            // 그룹은 시작 태그(3)와 끝 태그(4) 사이에 메시지를 쓴다
            if (descriptor.isRepeated) {
                // Repeated extensions are written one tagged element at a time, never as a single
                // packed run.
                for (element in value as List<*>) {
                    if (type == WireFormat.FieldType.GROUP) {
                        output.writeTag(number, 3)
                        (element as MessageLite).writeTo(output)
                        output.writeTag(number, 4)
                        continue
                    }
                    output.writeTag(number, type.wireType)
                    FieldSet.writeElementNoTag(output, type, element)
                }
            } else if (type == WireFormat.FieldType.GROUP) {
                output.writeTag(number, 3)
                (value as MessageLite).writeTo(output)
                output.writeTag(number, 4)
            } else {
                output.writeTag(number, type.wireType)
                FieldSet.writeElementNoTag(output, type, value)
            }
            // Moves to the next extension, or stores null once the iterator is used up, which
            // makes every later call return at once.
            vastAd = if (iterator.hasNext()) iterator.next() else null
        }
    }

    /**
     * When ufb54.ﾒ accepts the tracker, the activity and the activity list, the combined text goes
     * to the other ufb54.ﾒ overload with only this activity, and a u14d2 built from it is passed
     * to n.ｋ.
     */
    override fun ﾇ(activity: Activity?) {
        val decrypted = StringFog.decrypt("", "")
        val activities = xmlText as ArrayList<*>
        val tracker = vastAd as ufb54
        if (ufb54.ﾒ(tracker, activity, activities)) {
            val text = "" + decrypted + ""
            ufb54.ﾒ(tracker, text, true, false, Collections.singletonList(activity))
            n.ｋ(u14d2(this, text, activity))
        }
    }

    /**
     * Runs exactly the same steps as the other activity override.
     */
    override fun ﾒ(activity: Activity?) {
        val decrypted = StringFog.decrypt("", "")
        val activities = xmlText as ArrayList<*>
        val tracker = vastAd as ufb54
        if (ufb54.ﾒ(tracker, activity, activities)) {
            val text = "" + decrypted + ""
            ufb54.ﾒ(tracker, text, true, false, Collections.singletonList(activity))
            n.ｋ(u14d2(this, text, activity))
        }
    }

    /**
     * Role 19. The value is computed outside any lock, so racing misses may compute it twice, but
     * putIfAbsent makes every caller get the first stored value.
     */
    fun get(key: Class<*>): Any? {
        val cache = vastAd as ConcurrentHashMap<Class<*>, Any>
        val cached = cache[key]
        if (cached == null) {
            val computed = (xmlText as (Class<*>) -> Any).invoke(key)
            return cache.putIfAbsent(key, computed) ?: computed
        }
        return cached
    }
}
