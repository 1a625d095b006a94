/*
 * Station click callbacks passed to the drawer's StationSwitcherAdapter.
 */
package app.home.sections

import app.stations.StationClickListener

interface StationSwitcherListener : StationClickListener
