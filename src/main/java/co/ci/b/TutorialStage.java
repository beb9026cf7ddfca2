/*
 * Each TutorialClip names one of these stages.
 */
package co.ci.b;

enum TutorialStage {
    INTRO, TUTORIAL_1, SEARCH
}
