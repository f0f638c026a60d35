/*
 * Packs several unrelated roles into one class: a view-binding root, a VAST parsing listener, an
 * annotation-argument visitor, a version-requirement printer and an asset holder built from a
 * drawable callback. The five untyped fields get different meanings in each role, and each
 * constructor fills them for one role. The classId field picks the branch in getRoot and toString.
 * The other methods cast the fields directly, so an instance only works for the role its
 * constructor set up.
 */
package com.airbnb.lottie.parser

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.model.MutablePair
import com.airbnb.lottie.utils.Logger
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoAdServiceLoadAdCallback
import com.iab.omid.library.cjnet1.adsession.AdSessionContext
import com.callalin.nxplay.util.NXPUtilTask
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.km.KmVersion
import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementLevel
import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementVersionKind
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kr.co.dorlaro.coviad.CoviConfig
import kr.co.dorlaro.coviad.CoviNativeAdLoadVastLambda
import kr.co.dorlaro.coviad.CoviNativeAdRequestVastCallback
import kr.co.dorlaro.coviad.vast.VastDocument
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError
import kr.co.dorlaro.coviad.vast.model.Vendor
import kr.co.callalin.npaccount.NPAccountCallbackRunnable
import org.brotli.dec.IntReader
import org.json.JSONArray

class	DropShadowEffect : ViewBinding, KotlinJvmBinaryClass.AnnotationArgumentVisitor, VastDocument.ParsingListener
{
	// Each method casts these fields to the type it expects. Calling a method meant for another
	// role throws ClassCastException.
	@JvmField var color		: Any?	= null
	@JvmField var opacity	: Any?	= null
	@JvmField var direction	: Any?	= null
	@JvmField var distance	: Any?	= null
	@JvmField var radius	: Any?	= null
	// selects which of the combined roles this instance plays
	@JvmField val classId	: Int

	override fun		getRoot(): View
	{
		// classId 2 needs a RelativeLayout in color. Class 3 and every other value need a
		// ConstraintLayout.
		return	when (classId) {
			2	-> color as RelativeLayout
			3	-> color as ConstraintLayout
			else-> color as ConstraintLayout
		}
	}

	override fun			onFailure(e: IOException) {
		// The IOException text goes into the error message under code "E999". The callback is
		// posted to the main looper so it runs on the main thread.
		val error	: VastAdError	= VastAdError( "E999", "기타 오류 : $e" )
		Handler( Looper.getMainLooper() ).post(
			NPAccountCallbackRunnable( direction as CoviVideoAdServiceLoadAdCallback, error, 2 ) )
	}

	override fun			onParsingComplete(ad: VastAd) {
		// This method expects fields set as follows: distance holds a string, color a JSONArray,
		// direction the callback, and opacity an IntReader whose byteBuffer holds the config.
		val lastUrl			: String?						= distance as String?
		val trackers		: JSONArray?					= color as JSONArray?
		val onError			: CoviVideoAdServiceLoadAdCallback = direction as CoviVideoAdServiceLoadAdCallback
		val httpClient		: IntReader						= opacity as IntReader
		val config			: CoviConfig					= httpClient.byteBuffer as CoviConfig
		val vendor			: Vendor						= ad.vendor

		// On "E000" the ad is either requested again with the vendor body or posted with flag 0.
		// On any other code, a non-blank distance string starts a new request, and a blank one
		// posts the ad with flag 1.
		if ( ad.adError.errorCode == "E000" ) {
			var goRun		: Boolean						= false
			// The array must have exactly two entries. For example, ["a","v1"] with vendor name
			// "v1" sends a new request, while a three-entry array posts the ad instead. A null
			// array throws here.
			if ( trackers!!.length() == 2 && trackers.get( 1 ) == vendor.name ) {
				goRun	= true
			}
			if ( goRun ) {
				NXPUtilTask( config, vendor.body)
					.requestVast( CoviNativeAdRequestVastCallback( onError ) )
			}
			else {
				Handler( Looper.getMainLooper() ).post( CoviNativeAdLoadVastLambda( onError, ad, 0 ) )
			}
		} else {
			// A null distance string throws NullPointerException here.
			if ( lastUrl!!.isNotBlank() ) {
				NXPUtilTask( config, lastUrl)
					.requestVast( NXPUtilTask( radius as JSONArray?, 23, httpClient, onError ) )
			}
			else {
				Handler( Looper.getMainLooper() ).post( CoviNativeAdLoadVastLambda( onError, ad, 1 ) )
			}
		}
	}

	constructor(opacity: AdSessionContext, direction: AdSessionContext, distance: Name, radius: ArrayList<*>)
	{
		// color and opacity both hold the opacity argument. This means the forwarded visit calls
		// and visitEnd reach the same object.
		classId = 6

		this.opacity = opacity
		this.direction = direction
		this.distance = distance
		this.radius = radius
		color = opacity
	}

	constructor(color: Any?, opacity: Any?, direction: Any?, distance: Any?, radius: Any?, classId: Int)
	{
		// Stores every field exactly as given. The caller picks the role through classId.
		this.classId = classId

		this.color = color
		this.opacity = opacity
		this.direction = direction
		this.distance = distance
		this.radius = radius
	}

	constructor()
	{
		// All fields stay null. For classId 5, toString throws until color, opacity and radius are
		// set.
		classId = 5
	}

	override fun			visit( name: Name?, value: Any? )
	{
		(color as AdSessionContext).visit(name, value)
	}

	override fun			visitAnnotation( id: ClassId?, name: Name? ): KotlinJvmBinaryClass.AnnotationArgumentVisitor
	{
		return (color as AdSessionContext).visitAnnotation(id, name)
	}

	override fun			visitArray( name: Name? ): KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
	{
		return (color as AdSessionContext).visitArray(name)
	}

	override fun			visitClassLiteral( name: Name?, value: ClassLiteralValue? )
	{
		(color as AdSessionContext).visitClassLiteral(name, value)
	}

	override fun			visitEnd()
	{
		(opacity as AdSessionContext).visitEnd()
		((direction as AdSessionContext).injectedResourcesMap as HashMap<Any?, Any?>).put(
			distance as Name?, AnnotationValue( (radius as ArrayList<AnnotationDescriptor>).single() ) )
	}

	override fun			visitEnum( name: Name?, id: ClassId?, enumEntryName: Name? )
	{
		(color as AdSessionContext).visitEnum(name, id, enumEntryName)
	}

	override fun			toString(): String
	{
		return	when (classId) {
			// color, opacity and radius are required. direction and distance may be null and print
			// as "null".
			5	-> "KmVersionRequirement(" +
				"kind=" + (color as KmVersionRequirementVersionKind?
					?: throw UninitializedPropertyAccessException("lateinit property kind has not been initialized")) + ", " +
				"level=" + (opacity as KmVersionRequirementLevel?
					?: throw UninitializedPropertyAccessException("lateinit property level has not been initialized")) + ", " +
				"version=" + (radius as KmVersion?
					?: throw UninitializedPropertyAccessException("lateinit property version has not been initialized")) + ", " +
				"errorCode=" + (direction as Int?) + ", " +
				"message=" + (distance as String?) + ')'
			else-> super.toString()
		}
	}

	constructor( callback: Drawable.Callback )
	{
		// Starts with empty maps and the ".ttf" suffix in radius.
		classId = 1
		color = MutablePair()
		opacity = HashMap<Any,Any>()
		direction = HashMap<Any,Any>()
		radius = ".ttf"
		// Assets are reachable only through a View's context. Any other callback leaves distance
		// null after logging a warning.
		distance = when ( callback ) {
			is View	-> callback.context.assets
			else	-> {
				Logger.warning( "LottieDrawable must be inside of a view for images to work." )
				null
			}
		}
	}
}
