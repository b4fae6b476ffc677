package de.seldelia.eventbase;

import java.util.Properties;

/**
 * As Utility-Class for Event-based purpose.
 */
public final class EventUtil{

   // hide the constructor 
   private EventUtil(){
   }
   
   /**
    * Returns all unit identifiers delivered with the event.
    * @param event the event as issued from the client
    * @return array of all unit identifiers.
    */
   public static long[]getUnitIds(Properties event){
      // speedy positive test
      if(event.containsKey(EventConstants.ATTRIBUTE_UNITID)){
         long[]unitIds=new long[1];
         unitIds[0]=Long.parseLong(event.getProperty(EventConstants.ATTRIBUTE_UNITID));
         return unitIds;
      }else{
         // no single unit identifier ->find all unit identifers
         int index=1;
         StringBuffer unitIdKey=new StringBuffer(EventConstants.ATTRIBUTE_UNITID);
         unitIdKey.append(index);
         while(event.containsKey(unitIdKey.toString())){
            index++;
            unitIdKey=new StringBuffer(EventConstants.ATTRIBUTE_UNITID);
            unitIdKey.append(index);
         }
         index--;
         long[]unitIds=new long[index];
         for(int i=1;i<=index;i++){
            unitIdKey=new StringBuffer(EventConstants.ATTRIBUTE_UNITID);
            unitIdKey.append(i);
            unitIds[i-1]=Long.parseLong(event.getProperty(unitIdKey.toString()));
         }
         return unitIds;
      }
   }
}
