/*
 * Holds one adjustment area's description, id, name and four int coordinates as a serializable
 * value, and records for each field whether a setter or the copy constructor has assigned it. The
 * primaryKey object is kept in step with id: setId writes the id into the key, and the
 * constructors and clone build a fresh key from the id. equals and hashCode use all seven fields,
 * while isIdentical leaves id out. getReadOnlyAdjustmentAreaValue hands out an inner view that
 * reads the live fields of this object.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class AdjustmentAreaValue implements java.io.Serializable, Cloneable
{

   private String description;
   /**
    * Each HasBeenSet flag starts false, becomes true on its setter's first call and is never reset
    * to false in this class.
    */
   private boolean descriptionHasBeenSet = false;

   private int id;
   private boolean idHasBeenSet = false;

   private String name;
   private boolean nameHasBeenSet = false;

   private int x1;
   private boolean x1HasBeenSet = false;

   private int x2;
   private boolean x2HasBeenSet = false;

   private int y1;
   private boolean y1HasBeenSet = false;

   private int y2;
   private boolean y2HasBeenSet = false;

   /**
    * Key object whose id mirrors the id field; setId updates it in place whenever it is not null.
    */
   private AdjustmentAreaPK primaryKey;

   public AdjustmentAreaValue()
   {
      primaryKey = new AdjustmentAreaPK();
   }

   public AdjustmentAreaValue(
      String description,
      int id,
      String name,
      int x1,
      int x2,
      int y1,
      int y2)
   {
      // The key is built first, while id is still 0, so that setId below finds it non-null and
      // writes the real id into it; for example, id 5 gives a key built with 0 and then set to 5.
      this.primaryKey = new AdjustmentAreaPK(this.getId());

      this.setDescription(description);            
      this.setId(id);            
      this.setName(name);            
      this.setX1(x1);            
      this.setX2(x2);            
      this.setY1(y1);            
      this.setY2(y2);
   }

   public AdjustmentAreaValue(final AdjustmentAreaValue otherValue)
   {
      this.description = otherValue.description;
      // Every flag is set true here whatever the source's flags say, so a copy of a partly filled
      // value reports all fields as set.
      this.descriptionHasBeenSet = true;
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.name = otherValue.name;
      this.nameHasBeenSet = true;
      this.x1 = otherValue.x1;
      this.x1HasBeenSet = true;
      this.x2 = otherValue.x2;
      this.x2HasBeenSet = true;
      this.y1 = otherValue.y1;
      this.y1HasBeenSet = true;
      this.y2 = otherValue.y2;
      this.y2HasBeenSet = true;

      // Built after id is copied, so the copy gets its own key carrying the source's id rather
      // than sharing the source's key object.
      this.primaryKey = new AdjustmentAreaPK(this.getId());
   }

   public AdjustmentAreaPK getPrimaryKey()
   {
      return primaryKey;
   }

   public void setPrimaryKey(AdjustmentAreaPK primaryKey)
   {
      this.primaryKey = primaryKey;

      // setId writes the id back into the key just stored and also sets idHasBeenSet; a null key
      // throws NullPointerException on primaryKey.id after the field has already been replaced.
      this.setId(primaryKey.id);
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
      descriptionHasBeenSet = true;
   }

   public boolean descriptionHasBeenSet()
   {
      return descriptionHasBeenSet;
   }

   public int getId()
   {
      return id;
   }

   public void setId(int id)
   {
      this.id = id;
      idHasBeenSet = true;

      // Keeps the key's id equal to this id, so getPrimaryKey reflects the latest setId.
      if (primaryKey != null)
		{
			primaryKey.setId(id);
		}
   }

   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
      nameHasBeenSet = true;
   }

   public boolean nameHasBeenSet()
   {
      return nameHasBeenSet;
   }

   public int getX1()
   {
      return x1;
   }

   public void setX1(int x1)
   {
      this.x1 = x1;
      x1HasBeenSet = true;
   }

   public boolean x1HasBeenSet()
   {
      return x1HasBeenSet;
   }

   public int getX2()
   {
      return x2;
   }

   public void setX2(int x2)
   {
      this.x2 = x2;
      x2HasBeenSet = true;
   }

   public boolean x2HasBeenSet()
   {
      return x2HasBeenSet;
   }

   public int getY1()
   {
      return y1;
   }

   public void setY1(int y1)
   {
      this.y1 = y1;
      y1HasBeenSet = true;
   }

   public boolean y1HasBeenSet()
   {
      return y1HasBeenSet;
   }

   public int getY2()
   {
      return y2;
   }

   public void setY2(int y2)
   {
      this.y2 = y2;
      y2HasBeenSet = true;
   }

   public boolean y2HasBeenSet()
   {
      return y2HasBeenSet;
   }

   public String toString()
   {
      // Produces for example {description=d id=5 name=n x1=1 x2=2 y1=3 y2=4}; a null description
      // or name prints as null.
      StringBuffer str = new StringBuffer("{");
      str.append(
         new StringBuilder()
            .append("description=").append(getDescription()).append(" ")
            .append("id=").append(getId()).append(" ")
            .append("name=").append(getName()).append(" ")
            .append("x1=").append(getX1()).append(" ")
            .append("x2=").append(getX2()).append(" ")
            .append("y1=").append(getY1()).append(" ")
            .append("y2=").append(getY2()).toString());
      str.append('}');
      return (str.toString());
   }

   protected boolean hasIdentity()
   {
      boolean ret = true;
      // Identity depends only on whether id has been assigned, not on its value, so an id
      // explicitly set to 0 still counts.
      ret = ret && idHasBeenSet;
      return ret;
   }

   /**
    * Compares content without id, so two areas under different ids but with equal description,
    * name and coordinates count as identical; null or another type gives false.
    */
   public boolean isIdentical(
      Object other)
   {
      if (other instanceof AdjustmentAreaValue)
      {
         AdjustmentAreaValue that = (AdjustmentAreaValue) other;
         boolean lEquals = true;
         if (this.description == null)
         {
            lEquals = lEquals && (that.description == null);
         } else
         {
            lEquals = lEquals && this.description.equals(that.description);
         }
         if (this.name == null)
         {
            lEquals = lEquals && (that.name == null);
         } else
         {
            lEquals = lEquals && this.name.equals(that.name);
         }
         lEquals = lEquals && (this.x1 == that.x1);
         lEquals = lEquals && (this.x2 == that.x2);
         lEquals = lEquals && (this.y1 == that.y1);
         lEquals = lEquals && (this.y2 == that.y2);
         return lEquals;
      } else
      {
         return false;
      }
   }

   public boolean equals(
      Object other)
   {
      if (!(other instanceof AdjustmentAreaValue))
		{
			return false;
		}
      // Delegates to the typed overload, which is also chosen directly when the argument's static
      // type is AdjustmentAreaValue.
      return this.equals((AdjustmentAreaValue) other);
   }

   public boolean equals(
      AdjustmentAreaValue that)
   {
      if (this == that)
		{
			return true;
		}
      if (null == that)
		{
			return false;
		}

      // The reference test lets two null strings pass as equal; only when they differ does a
      // single null or a failed String.equals end the comparison.
      if (this.description != that.description)
      {
         if (this.description == null || that.description == null)
		{
			return false;
		}
         if (!this.description.equals(that.description))
		{
			return false;
		}
      }
      // Unlike isIdentical, id takes part here, matching hashCode.
      if (this.id != that.id)
		{
			return false;
		}
      if (this.name != that.name)
      {
         if (this.name == null || that.name == null)
		{
			return false;
		}
         if (!this.name.equals(that.name))
		{
			return false;
		}
      }
      if (this.x1 != that.x1)
		{
			return false;
		}
      if (this.x2 != that.x2)
		{
			return false;
		}
      if (this.y1 != that.y1)
		{
			return false;
		}
      if (this.y2 != that.y2)
		{
			return false;
		}

      return true;
   }

   /**
    * Shallow copy, except that the clone gets its own primaryKey instance, so setId on one
    * object does not change the key of the other.
    */
   public Object clone() throws CloneNotSupportedException
   {
      AdjustmentAreaValue other = (AdjustmentAreaValue) super.clone();
      other.primaryKey = new AdjustmentAreaPK(other.getId());
      return other;
   }

   public ReadOnlyAdjustmentAreaValue getReadOnlyAdjustmentAreaValue()
   {
      // Each call yields a new view bound to this object, so later setter calls show through it.
      return this.new ReadOnlyAdjustmentAreaValue();
   }

   public int hashCode()
   {
      // Folds the same seven fields as equals into 17, multiplying by 37 at each step with int
      // overflow wrapping, so equal values give equal hashes; null strings add 0.
      int result = 17;
      result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
      result = 37 * result + this.id;
      result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);
      result = 37 * result + this.x1;
      result = 37 * result + this.x2;
      result = 37 * result + this.y1;
      result = 37 * result + this.y2;

      return result;
   }

   /**
    * These helpers return views backed by the given collection: synchronized ones in this pair,
    * unmodifiable ones in the next.
    */
   private static Collection wrapCollection(Collection input)
   {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection(Set input)
   {
      return Collections.synchronizedSet(input);
   }

   private static Collection wrapReadOnly(Collection input)
   {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly(Set input)
   {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Getter-only view; each getter reads the enclosing object's field at call time rather than a
    * copy.
    */
   final private class ReadOnlyAdjustmentAreaValue implements Cloneable, java.io.Serializable
   {

      private AdjustmentAreaValue underlying()
	{
	      return AdjustmentAreaValue.this;
	}

      public String getDescription()
	{
	      return underlying().description;
	}

      public int getId()
	{
	      return underlying().id;
	}

      public String getName()
	{
	      return underlying().name;
	}

      public int getX1()
	{
	      return underlying().x1;
	}

      public int getX2()
	{
	      return underlying().x2;
	}

      public int getY1()
	{
	      return underlying().y1;
	}

      public int getY2()
	{
	      return underlying().y2;
	}

      /**
       * Scales the underlying hash by 101, so two views over equal values hash alike.
       */
      public int hashCode()
	{
	      // this can be a readonly hashCode
	      return 101 * underlying().hashCode();
	}

      public boolean equals(
         Object o)
	{
	      if (o instanceof ReadOnlyAdjustmentAreaValue)
		{
			return equals((ReadOnlyAdjustmentAreaValue) o);
		}
	      return false;
	}

      public boolean equals(
         ReadOnlyAdjustmentAreaValue that)
	{
	      if (null == that)
		{
			return false;
		}
	      // Two views are equal when their underlying values are equal on all seven fields; a view
	      // never equals a plain AdjustmentAreaValue.
	      return this.underlying().equals(that.underlying());
	}

   }

}
