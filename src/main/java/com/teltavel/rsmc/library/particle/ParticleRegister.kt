package com.teltavel.rsmc.library.particle

/**
 * Client mod-bus subscriber for the factories of the particle types in ParticleLibrary. The
 * library holds none yet, so there is nothing to subscribe to.
 */
object ParticleRegister
