/*
 * Units accepted by DurationConverter, ordered from smallest to largest.
 */
package de.seldelia.util.time;

public enum DurationUnit
{
  Millisecond,
  Second,
  Minute,
  Hour,
  Day,
  Week,
  Month,
  Year;
}
