/*
 * Event with no fields; posting its type alone is the whole signal.
 */
package com.renvenor.estep.module.device.detail_2601.event;

public class DefaultGearDistanceEvent {
}
