/*
 * A value made of two AbstractValue parts. Equality and hashing cover both parts after the
 * superclass check, and the string form joins the two parts' strings.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Combines two values of possibly different classes.
 */
public abstract class TypePair extends AbstractValue
{

   public final AbstractValue first;
   public final AbstractValue second;

   /**
    * Creates a new pair.
    *
    * @param first first value
    * @param second second value
    */
   public TypePair( AbstractValue first, AbstractValue second )
   {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals( Object other )
   {
      // The cast below runs only after super.equals accepts other. The parts are then compared
      // null-safely: (null, x) equals (null, x) but not (y, x).
      boolean result = true;
      if ( this == other )
      {
         return true;
      }
      else if ( !super.equals( other ) )
      {
         return false;
      }
      else
      {
         TypePair pair = (TypePair) other;
         AbstractValue mine = this.first;
         if ( mine != null )
         {
            if ( !mine.equals( pair.first ) )
            {
               return false;
            }
         }
         else if ( pair.first != null )
         {
            return false;
         }

         mine = this.second;
         AbstractValue theirs = pair.second;
         if ( mine != null )
         {
            result = mine.equals( theirs );
         }
         else if ( theirs != null )
         {
            result = false;
         }

         return result;
      }
   }

   @Override
   public int hashCode()
   {
      AbstractValue value = this.first;
      int hash = 0;
      AbstractValue current;
      if ( value != null )
      {
         current = this.first;
         hash = current.hashCode();
      }
      else
      {
         hash = 0;
      }

      // The hash is 31 times the first part's hash plus the second part's, with 0 for a null part;
      // for example, part hashes 2 and 5 give 67.
      return hash * 31 + ( this.second != null
              ? this.second.hashCode() : 0 );
   }

   @Override
   public String toString()
   {
      // Unlike equals and hashCode, this calls toString on both parts directly, so both parts must
      // be non-null here.
      return ArgumentReader.format( (new StringBuilder()).
              append( this.first.toString() ).
              append( StringFog.decrypt( "", "" ) ).
              append( this.second.toString() ),
              "", "" );
   }
}
