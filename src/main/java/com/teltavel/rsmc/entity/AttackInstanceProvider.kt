package com.teltavel.rsmc.entity

import com.teltavel.rsmc.skill.combat.AttackInstance

/**
 * An entity that carries the attack it was made for, such as a projectile; combat uses it in place
 * of a new attack of the owner.
 */
interface AttackInstanceProvider {
    var attackInstance: AttackInstance
}
