package app.inject;

public abstract class AppFragmentBase implements
		components.RetainedLevelComponent,
		dagger.hilt.android.internal.managers.a_2.a_3,
		dagger.hilt.android.internal.managers.b_2.d_2,
		componentkit.ComponentMarker
{
}
