package com.sw.chargingbox.core.ranking.bean

/** The rush card of a race: status 1 held and unused, 2 used in this race, 3 none. */
class FigureBean {
    var status = 0
    var sprintCard: SprintCard? = null

    class SprintCard {
        var id = 0
    }
}
