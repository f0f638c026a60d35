/*
 * Static helpers that turn positional argument lists into reflective work: reading fields chosen
 * by a FieldKey, resolving names on a class or instance, running a request built from a
 * BrotliDecodeState against a target, and formatting a target through a template. Each helper
 * first decodes its arguments by position and type with getArg, then passes the work to the shared
 * IntReader obtained from IntReader.ﾒ(). collectResults builds on fetchSet and unwraps each match
 * it returns. The two field readers catch errors raised by the lookup, log them and return a
 * partial list or null instead of rethrowing.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.Y.i$a;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.util.NXPRockPref;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.brotli.dec.IntReader;
import org.json.JSONArray;

public final class ReflectBridge extends ArgumentReader
{

   /**
    * Reads the values of all fields matching a key. Arguments are
    * (class | instance, key) or (class, [instance,] key).
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static ArrayList collectFields( ArrayList args )
   {
      // The argument count picks the layout. With three arguments and an instance first, the third
      // argument is never read.
      int size = args.size();
      Class type = null;
      // holds the instance first, then the described class for logging
      Object subject = null;
      FieldKey key;
      Object instance;
      // Any count other than 2 or 3 leaves type, key and instance null, and those nulls go
      // straight to the lookup.
      if ( size != 2 )
      {
         if ( size != 3 )
         {
            key = null;
            instance = null;
         }
         else
         {
            if ( args.get( 0 ) instanceof Class )
            {
               type = (Class) getArg( args, 0, Class.class );
               if ( args.get( 1 ) instanceof FieldKey )
               {
                  key = (FieldKey) getArg( args, 1, FieldKey.class );
               }
               else
               {
                  subject = getArg( args, 1, Object.class );
                  key = (FieldKey) getArg( args, 2, FieldKey.class );
               }
            }
            else
            {
               subject = getArg( args, 0, Object.class );
               // An instance in first position supplies its runtime class as the type to search.
               type = subject.getClass();
               key = (FieldKey) getArg( args, 1, FieldKey.class );
            }
            // From here on, instance is the object that field.get reads from, and it is null
            // whenever the class-first form gave no instance.
            instance = subject;
            subject = type;
         }
      }
      else
      {
         if ( args.get( 0 ) instanceof Class )
         {
            type = (Class) getArg( args, 0, Class.class );
            subject = type;
            instance = null;
         }
         else
         {
            instance = getArg( args, 0, Object.class );
            // A null first argument leaves both type and subject null, so the lookup receives a
            // null class.
            if ( instance != null )
            {
               type = instance.getClass();
               subject = type;
            }
         }
         key = (FieldKey) getArg( args, 1, FieldKey.class );
      }

      // The reader is fetched before the try block so that its byteBuffer can serve as the log tag
      // in the catch.
      IntReader reader = (IntReader) IntReader.ﾒ().intBuffer;
      ArrayList values = new ArrayList<>();
      try
      {
         i$a lookup = (i$a) IntReader.ﾒ().byteBuffer;
         ArrayList fields = new ArrayList<>();
         // Matches come back by being added to the fields list passed in; when nothing matches,
         // the loop is skipped and an empty list is returned.
         lookup.ﾒ( type, key, fields );
         for ( Field field : (ArrayList<Field>) fields )
         {
            // field.get with a null instance works only for static fields. A throw at any field
            // jumps to the catch, which still returns the values gathered before it; for example,
            // two of three fields read gives a list of two.
            values.add( field.get( instance ) );
         }
         return values;
      }
      catch ( Throwable e )
      {
         Logger.log( (String) reader.byteBuffer,
                 StringFog.decrypt( "", "" ) + key.name
                 + StringFog.decrypt( "", "" ) + subject
                 + StringFog.decrypt( "", "" ) );
         return values;
      }
   }

   /**
    * Reads a single field matching a key, falling back to the given default
    * when no such field exists.
    */
   public static Object readField( ArrayList args )
   {
      // By count: 2 is (class or instance, key); 3 is (instance, key, default), (class, key,
      // default) or (class, instance, key) with no default; 4 is (class, instance, key, default).
      // Any other count leaves every value null.
      int size = args.size();
      Object fallback;
      Class type;
      Object instance;
      FieldKey key;
      if ( size != 2 )
      {
         if ( size != 3 )
         {
            if ( size != 4 )
            {
               fallback = null;
               type = null;
               instance = null;
               key = null;
            }
            else
            {
               type = (Class) getArg( args, 0, Class.class );
               instance = getArg( args, 1, Object.class );
               key = (FieldKey) getArg( args, 2, FieldKey.class );
               fallback = getArg( args, 3, Object.class );
            }
         }
         else if ( !( args.get( 0 ) instanceof Class ) )
         {
            instance = getArg( args, 0, Object.class );
            type = instance.getClass();
            key = (FieldKey) getArg( args, 1, FieldKey.class );
            fallback = getArg( args, 2, Object.class );
         }
         else
         {
            type = (Class) getArg( args, 0, Class.class );
            if ( args.get( 1 ) instanceof FieldKey )
            {
               key = (FieldKey) getArg( args, 1, FieldKey.class );
               fallback = getArg( args, 2, Object.class );
               instance = null;
            }
            else
            {
               instance = getArg( args, 1, Object.class );
               key = (FieldKey) getArg( args, 2, FieldKey.class );
               fallback = null;
            }
         }
      }
      else
      {
         if ( args.get( 0 ) instanceof Class )
         {
            type = (Class) getArg( args, 0, Class.class );
            instance = null;
         }
         else
         {
            instance = getArg( args, 0, Object.class );
            if ( instance != null )
            {
               type = instance.getClass();
            }
            else
            {
               type = null;
            }
         }
         key = (FieldKey) getArg( args, 1, FieldKey.class );
         fallback = null;
      }

      IntReader reader = (IntReader) IntReader.ﾒ().intBuffer;
      try
      {
         Field field = ( (i$a) IntReader.ﾒ().byteBuffer ).ﾒ( type, key );
         // A null field means no match and returns the fallback; for example, (obj, key, 0) with
         // no matching field returns 0. A found field returns its value even when that value is
         // null.
         return field != null ? field.get( instance ) : fallback;
      }
      catch ( Throwable e )
      {
         Logger.log( (String) reader.byteBuffer,
                 StringFog.decrypt( "", "" ) + key.name
                 + StringFog.decrypt( "", "" ) + type
                 + StringFog.decrypt( "", "" ) );
         // An error while reading returns null, not the fallback.
         return null;
      }
   }

   /**
    * Runs fetchSet, then unwraps each non-null match through ProxyWrapper.getValue. When fetchSet
    * returns null because no state was given, the result is an empty list rather than null.
    */
   public static ArrayList collectResults( AdNetworkAdapter adapter, AdSessionRegistry registry,
           ArrayList args )
   {
      ArrayList results = new ArrayList();
      ArrayList found = fetchSet( adapter, registry, args );
      if ( found == null )
      {
         return results;
      }
      Iterator iterator = found.iterator();

      while ( iterator.hasNext() )
      {
         ProxyResult result = (ProxyResult) iterator.next();
         if ( result != null )
         {
            results.add( ( (ProxyWrapper) result ).getValue() );
         }
      }

      return results;
   }

   /**
    * The layout is (target, state, extra). It builds a ProxyRequest with last argument 1, where
    * fetchSet passes 0, and turns it into a pref using the state's listener, dictionary list and
    * position. It then asks the reader for a single result on target and returns its unwrapped
    * value, or null when the state or the result is null.
    */
   public static Object invokeForResult(
           AdNetworkAdapter adapter,
           AdSessionRegistry registry,
           ArrayList args )
   {
      Object target = getArg( args, 0, Object.class );
      BrotliDecodeState state = (BrotliDecodeState) getArg(
              args, 1, BrotliDecodeState.class );
      List extra = getArgList( 2, args );
      ProxyResult result;
      if ( state != null )
      {
         ProxyRequest request = new ProxyRequest( state, registry, adapter, extra, 1 );
         NXPRockPref pref = state.listener.buildPref( request, state.dictionaryList, state.position );
         result = ( (IntReader) IntReader.ﾒ().intBuffer ).ﾒ( target, pref );
      }
      else
      {
         result = null;
      }

      if ( result != null )
      {
         return ( (ProxyWrapper) result ).getValue();
      }

      return null;
   }

   /**
    * Pairs the List at argument 0 with the Integer at argument 1 in a new ListPair.
    */
   public static ListPair createHolder( ArrayList args )
   {
      return new ListPair(
              (List) getArg( args, 0, List.class ),
              (Integer) getArg( args, 1, Integer.class ) );
   }

   /**
    * Takes the same arguments as invokeForResult, but scans target with a ScanSession that gathers
    * every match instead of asking for one result. The gathered HashSet is copied into a new list,
    * so the order follows the set's iteration and equal matches appear once. Returns null when no
    * state is given.
    */
   public static ArrayList fetchSet( AdNetworkAdapter adapter, AdSessionRegistry registry,
           ArrayList args )
   {
      Object target = getArg( args, 0, Object.class );
      BrotliDecodeState state = (BrotliDecodeState) getArg( args, 1, BrotliDecodeState.class );
      List extra = getArgList( 2, args );
      if ( state != null )
      {
         ProxyRequest request = new ProxyRequest( state, registry, adapter, extra, 0 );
         NXPRockPref pref = state.listener.buildPref( request, state.dictionaryList, state.position );
         IntReader reader = (IntReader) IntReader.ﾒ().intBuffer;
         ScanSession scan = new ScanSession( pref );
         // Set before the scan runs, because the matches set is read immediately after the scan
         // returns.
         scan.collectMatches = true;
         reader.ﾒ( target, scan, 0, null );
         return new ArrayList<>( (HashSet) scan.matches );
      }

      return null;
   }

   /**
    * Resolves a name on a class or instance; a list or JSON array of
    * candidate names returns the first one that resolves.
    */
   public static String findMethodName( ArrayList args )
   {
      // With a Class first, the lookup gets a null target and that class; with an object first, it
      // gets the object and its runtime class.
      if ( args.get( 0 ) instanceof Class )
      {
         Class type = (Class) getArg( args, 0, Class.class );
         String name = (String) getArg( args, 1, String.class );
         return IntReader.ﾒ( (Object) null, name, type );
      }
      else
      {
         Object target = getArg( args, 0, Object.class );
         JSONArray names;
         // A List of candidate names is copied into a JSONArray and tried in order; if none
         // resolves, control falls through to the final return null.
         if ( args.get( 1 ) instanceof List )
         {
            names = new JSONArray( (Collection) getArg( args, 1, List.class ) );

            // For example, with names [a, b] where only b resolves, a yields null and the loop
            // returns b's result.
            for ( int index = 0; index < names.length(); ++index )
            {
               String found = IntReader.ﾒ(
                       target, names.optString( index ), target.getClass() );
               if ( found != null )
               {
                  return found;
               }
            }
         }
         else if ( args.get( 1 ) instanceof JSONArray )
         {
            names = (JSONArray) getArg( args, 1, JSONArray.class );
            // A null JSONArray skips the loop and also ends at the final return null.
            if ( names != null )
            {
               for ( int index = 0; index < names.length(); ++index )
               {
                  String found = IntReader.ﾒ( target, names.optString( index ), target.getClass() );
                  if ( found != null )
                  {
                     return found;
                  }
               }

               return null;
            }
         }
         else
         {
            // A single String name returns the lookup's result directly, which may itself be null.
            String name = (String) getArg( args, 1, String.class );
            return IntReader.ﾒ( target, name, target.getClass() );
         }

         return null;
      }
   }

   /**
    * Builds a TemplateFormatter from the List at argument 1 and the Integer at argument 2, then
    * formats the target at argument 0 with it.
    */
   public static String resolveString( ArrayList args )
   {
      Object target = getArg( args, 0, Object.class );
      return new TemplateFormatter(
              (List) getArg( args, 1, List.class ),
              (Integer) getArg( args, 2, Integer.class ) ).format( target );
   }

   public ReflectBridge( int kind )
   {
      super( kind );
   }

   /**
    * Runs nine StringFog.decrypt calls once at class load; none of the results is stored.
    */
   static
   {
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
      StringFog.decrypt( "", "" );
   }
}
