/*
 * Abstract base class for location providers, typed by a provider configuration class.
 */
package app.location3

abstract class BaseLocationProvider<LPConfig: LocationProviderConfig> : LocationProvider
{

}
